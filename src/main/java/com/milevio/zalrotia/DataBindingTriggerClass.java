/*
 * An empty public class with no members; it holds no code to run.
 */
package com.milevio.zalrotia;

public class DataBindingTriggerClass {
}
