/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.example.indianrailway.model.modelfare;

public class Journey_class {
}
