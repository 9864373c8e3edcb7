/*
 * Declares an empty class that holds no fields, methods or behaviour.
 */
package com.belvodex.hmp_023.fragment;

public class PdfViewFragment {
}
