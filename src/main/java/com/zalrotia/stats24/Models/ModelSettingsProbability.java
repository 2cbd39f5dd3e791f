/*
 * Plain mutable holder with no constructor, so ints start at 0 and strings at null.
 */
package com.zalrotia.stats24.Models;

public class ModelSettingsProbability {
     public int m_fromValue;
     public int m_toValue;
     public double m_oddValue;
     public String m_oddDisplayValue;
     public String displayValue;
}
