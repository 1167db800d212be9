/*
 * Kinds of test run; Test parcels the value by ordinal.
 */
package com.midenia.theorytest.model;

public enum TestType {
    Practice,
    Mock,
    Coach,
    Search,
    CaseStudy
}
