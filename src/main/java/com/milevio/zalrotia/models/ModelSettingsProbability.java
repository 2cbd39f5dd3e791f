/*
 * Holds a probability range, 60 to 100 by default, with an odds value and display text.
 */
package com.milevio.zalrotia.models;

public class ModelSettingsProbability {
    public int m_fromValue = 60;
    public int m_toValue = 100;
    public double m_oddValue = 0.0;
    public String displayValue;
    public String m_oddDisplayValue;


}
