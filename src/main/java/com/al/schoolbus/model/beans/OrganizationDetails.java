/*
 * Holds one organisation's identity and logo fields, three address lines, a pincode and contact
 * details as Strings, each with its own getter and setter. It is Serializable and every field is a
 * String, so Java serialization can write it whole, as when it sits inside a ChildDetails.
 */
package com.al.schoolbus.model.beans;

import java.io.Serializable;

/**
 * OrganizationDetails used as POJO, orgId, orgName, orgDisplayName, photoData,
 * orgLogoName, orgType, orgAddress, orgAddress2, orgAddress3, pincode, emailId, orgPhoneNo, orgMobileNo.
 */
public class OrganizationDetails implements Serializable {

    /**
     * There are no annotations, so a mapper that matches by field name pairs each JSON key with
     * the field of the same name, case included, such as orgDisplayName. Any missing key leaves
     * that field null.
     */
    private String orgId, orgName, orgDisplayName, photoData, orgLogoName, orgType, orgAddress, orgAddress2, orgAddress3, pincode;

    /**
     * The phone and mobile numbers are Strings, which keeps a leading zero or a leading plus sign
     * intact.
     */
    private String emailId, orgPhoneNo, orgMobileNo;

    public String getEmailId() {
        return emailId;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public String getOrgAddress2() {
        return orgAddress2;
    }

    public String getOrgAddress3() {
        return orgAddress3;
    }

    public String getOrgDisplayName() {
        return orgDisplayName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgLogoName() {
        return orgLogoName;
    }

    public String getOrgMobileNo() {
        return orgMobileNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgPhoneNo() {
        return orgPhoneNo;
    }

    public String getOrgType() {
        return orgType;
    }

    /**
     * photoData is stored as received, and nothing here decodes or checks it.
     */
    public String getPhotoData() {
        return photoData;
    }

    /**
     * pincode is a String as well, so a value such as 0560 keeps its leading zero.
     */
    public String getPincode() {
        return pincode;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public void setOrgAddress2(String orgAddress2) {
        this.orgAddress2 = orgAddress2;
    }

    public void setOrgAddress3(String orgAddress3) {
        this.orgAddress3 = orgAddress3;
    }

    public void setOrgDisplayName(String orgDisplayName) {
        this.orgDisplayName = orgDisplayName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgLogoName(String orgLogoName) {
        this.orgLogoName = orgLogoName;
    }

    public void setOrgMobileNo(String orgMobileNo) {
        this.orgMobileNo = orgMobileNo;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgPhoneNo(String orgPhoneNo) {
        this.orgPhoneNo = orgPhoneNo;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setPhotoData(String photoData) {
        this.photoData = photoData;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
