package com.al.schoolbus.model;

import java.io.Serializable;

/**
 * CommunicationDetails of a child, serializable with ChildDetails.
 */
public class CommunicationDetails implements Serializable {
}
