/*
 * Declares an empty public class with no fields or methods.
 */
package com.elsarex.spcacollegerajimcg.DataModels;

public class DataModel {
}
