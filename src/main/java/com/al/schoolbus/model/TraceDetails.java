package com.al.schoolbus.model;

/**
 * TraceDetails response of the ApiInterface trace calls.
 */
public class TraceDetails {
}
