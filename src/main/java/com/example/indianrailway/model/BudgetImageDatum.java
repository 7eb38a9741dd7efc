/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.example.indianrailway.model;

public class BudgetImageDatum {
}
