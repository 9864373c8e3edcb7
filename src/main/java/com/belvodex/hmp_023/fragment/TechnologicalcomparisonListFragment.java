/*
 * Declares an empty class with no fields or methods.
 */
package com.belvodex.hmp_023.fragment;

public class TechnologicalcomparisonListFragment {
}
