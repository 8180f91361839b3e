/*
 * An empty public class with no fields or methods.
 */
package com.obbemex.trading;

public class DataBindingTriggerClass {
}
