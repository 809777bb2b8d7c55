/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.android.b2b.billguru.master.models;

public class User {
}
