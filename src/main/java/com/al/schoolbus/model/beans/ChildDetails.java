/*
 * Describes one child as the server returns it: student identity and class, parent, organisation,
 * and separate pickup and drop trip data. Each trip has its own route, OBU, vehicle number, time
 * window, address and coordinates. Gson fills every field from the JSON key given in its
 * @SerializedName. Serializable lets Java serialization write the whole object, including the
 * nested CommunicationDetails and OrganizationDetails. The getters and setters only read and write
 * fields, with no derived values or checks.
 */
package com.al.schoolbus.model.beans;

import com.al.schoolbus.model.CommunicationDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ChildDetails for Login User and child details data model.
 */
public class ChildDetails implements Serializable {

    @Expose
    @SerializedName("admissionNo")
    private String admissionNo;

    @Expose
    @SerializedName("bloodGroup")
    private String bloodGroup;

    /**
     * The Java name differs from the JSON key: commDetails in JSON, communication here. A missing
     * key leaves this field null.
     */
    @Expose
    @SerializedName("commDetails")
    private CommunicationDetails communication;

    /**
     * The JSON key dob maps to dateOfBirth, and the value stays an unparsed String.
     */
    @Expose
    @SerializedName("dob")
    private String dateOfBirth;

    @Expose
    @SerializedName("dropAddress")
    private String dropAddress;

    /**
     * dropEndTime and dropStartTime are kept as Strings exactly as received, so any time parsing
     * or comparison is left to the reader.
     */
    @Expose
    @SerializedName("dropEndTime")
    private String dropEndTime;

    /**
     * These are primitive doubles. If the JSON lacks dropLatitude or dropLongitude, the field
     * keeps its default of 0.0 rather than null, so a missing point reads as 0.0, 0.0.
     */
    @Expose
    @SerializedName("dropLatitude")
    private double dropLatitude;

    @Expose
    @SerializedName("dropLongitude")
    private double dropLongitude;

    /**
     * The drop trip has its own OBU ID, route and vehicle number, separate from the pickup ones
     * and from the top-level obuId and vinNumber.
     */
    @Expose
    @SerializedName("dropObuId")
    private String dropObuId;

    @Expose
    @SerializedName("dropRouteId")
    private String dropRouteId;

    @Expose
    @SerializedName("dropRouteName")
    private String dropRouteName;

    @Expose
    @SerializedName("dropStartTime")
    private String dropStartTime;

    @Expose
    @SerializedName("dropVinNumber")
    private String dropVinNumber;

    @Expose
    @SerializedName("gender")
    private String gender;

    /**
     * image and profilePic are separate String fields with separate keys, and nothing here copies
     * one into the other.
     */
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * The top-level obuId sits beside pickupObuId and dropObuId. This class keeps all three
     * independently, and none of them is derived from tripType.
     */
    @Expose
    @SerializedName("obuId")
    private String obuId;

    @Expose
    @SerializedName("orgName")
    private String orgName;

    /**
     * org_logo is the only snake_case key in this class, and the Java field keeps the same name,
     * which is why the getter is getOrg_logo.
     */
    @Expose
    @SerializedName("org_logo")
    private String org_logo;

    /**
     * The JSON key orgDetails maps to organizationDetails. OrganizationDetails is Serializable, so
     * it does not stop this object from being serialised.
     */
    @Expose
    @SerializedName("orgDetails")
    private OrganizationDetails organizationDetails;

    /**
     * parentId and parentName are carried on each child record. BaseResponse also holds a
     * parentId, but nothing here links the two.
     */
    @Expose
    @SerializedName("parentId")
    private String parentId;

    @Expose
    @SerializedName("parentName")
    private String parentName;

    @Expose
    @SerializedName("pickupAddress")
    private String pickupAddress;

    @Expose
    @SerializedName("pickupEndTime")
    private String pickupEndTime;

    /**
     * Like the drop coordinates, these default to 0.0 when their keys are missing.
     */
    @Expose
    @SerializedName("pickupLatitude")
    private double pickupLatitude;

    @Expose
    @SerializedName("pickupLongitude")
    private double pickupLongitude;

    /**
     * These are the pickup counterparts of the drop fields above, matched one to one by key name,
     * for example pickupRouteId beside dropRouteId.
     */
    @Expose
    @SerializedName("pickupObuId")
    private String pickupObuId;

    @Expose
    @SerializedName("pickupRouteId")
    private String pickupRouteId;

    @Expose
    @SerializedName("pickupRouteName")
    private String pickupRouteName;

    @Expose
    @SerializedName("pickupStartTime")
    private String pickupStartTime;

    @Expose
    @SerializedName("pickupVinNumber")
    private String pickupVinNumber;

    @Expose
    @SerializedName("profilePic")
    private String profilePic;

    @Expose
    @SerializedName("section")
    private String section;

    /**
     * standard and section are Strings, so values such as 10 and A are stored exactly as received,
     * not as numbers.
     */
    @Expose
    @SerializedName("standard")
    private String standard;

    /**
     * studentId is a String. PeriodicDataInput also carries a String studentId, so the value can
     * be passed across unchanged.
     */
    @Expose
    @SerializedName("studentId")
    private String studentId;

    @Expose
    @SerializedName("studentName")
    private String studentName;

    /**
     * tripType is a free String, and nothing in this class uses it to choose between the pickup
     * and drop fields.
     */
    @Expose
    @SerializedName("tripType")
    private String tripType;

    @Expose
    @SerializedName("vinNumber")
    private String vinNumber;

    /**
     * The accessors below are one getter and one setter per field with no checks, and the object
     * setters accept null.
     */
    public String getAdmissionNo() {
        return admissionNo;
    }
    public String getBloodGroup() {
        return bloodGroup;
    }
    public CommunicationDetails getCommunication() {
        return communication;
    }
    public String getDateOfBirth() {
        return dateOfBirth;
    }
    public String getDropAddress() {
        return dropAddress;
    }
    public String getDropEndTime() {
        return dropEndTime;
    }
    public double getDropLatitude() {
        return dropLatitude;
    }
    public double getDropLongitude() {
        return dropLongitude;
    }
    public String getDropObuId() {
        return dropObuId;
    }
    public String getDropRouteId() {
        return dropRouteId;
    }
    public String getDropRouteName() {
        return dropRouteName;
    }
    public String getDropStartTime() {
        return dropStartTime;
    }
    public String getDropVinNumber() {
        return dropVinNumber;
    }
    public String getGender() {
        return gender;
    }
    public String getImage() {
        return image;
    }
    public String getObuId() {
        return obuId;
    }
    public String getOrgName() {
        return orgName;
    }
    public String getOrg_logo() {
        return org_logo;
    }
    public OrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }
    public String getParentId() {
        return parentId;
    }
    public String getParentName() {
        return parentName;
    }
    public String getPickupAddress() {
        return pickupAddress;
    }
    public String getPickupEndTime() {
        return pickupEndTime;
    }
    public double getPickupLatitude() {
        return pickupLatitude;
    }
    public double getPickupLongitude() {
        return pickupLongitude;
    }
    public String getPickupObuId() {
        return pickupObuId;
    }
    public String getPickupRouteId() {
        return pickupRouteId;
    }
    public String getPickupRouteName() {
        return pickupRouteName;
    }
    public String getPickupStartTime() {
        return pickupStartTime;
    }
    public String getPickupVinNumber() {
        return pickupVinNumber;
    }
    public String getProfilePic() {
        return profilePic;
    }
    public String getSection() {
        return section;
    }
    public String getStandard() {
        return standard;
    }
    public String getStudentId() {
        return studentId;
    }
    public String getStudentName() {
        return studentName;
    }
    public String getTripType() {
        return tripType;
    }
    public String getVinNumber() {
        return vinNumber;
    }
    public void setAdmissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }
    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }
    /**
     * Stores the passed object itself rather than a copy, so later changes to it show through
     * getCommunication.
     */
    public void setCommunication(CommunicationDetails communication) {
        this.communication = communication;
    }
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }
    public void setDropEndTime(String dropEndTime) {
        this.dropEndTime = dropEndTime;
    }
    public void setDropLatitude(double dropLatitude) {
        this.dropLatitude = dropLatitude;
    }
    public void setDropLongitude(double dropLongitude) {
        this.dropLongitude = dropLongitude;
    }
    public void setDropObuId(String dropObuId) {
        this.dropObuId = dropObuId;
    }
    public void setDropRouteId(String dropRouteId) {
        this.dropRouteId = dropRouteId;
    }
    public void setDropRouteName(String dropRouteName) {
        this.dropRouteName = dropRouteName;
    }
    public void setDropStartTime(String dropStartTime) {
        this.dropStartTime = dropStartTime;
    }
    public void setDropVinNumber(String dropVinNumber) {
        this.dropVinNumber = dropVinNumber;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setObuId(String obuId) {
        this.obuId = obuId;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public void setOrg_logo(String org_logo) {
        this.org_logo = org_logo;
    }
    public void setOrganizationDetails(OrganizationDetails organizationDetails) {
        this.organizationDetails = organizationDetails;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
    public void setPickupEndTime(String pickupEndTime) {
        this.pickupEndTime = pickupEndTime;
    }
    public void setPickupLatitude(double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }
    public void setPickupLongitude(double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }
    public void setPickupObuId(String pickupObuId) {
        this.pickupObuId = pickupObuId;
    }
    public void setPickupRouteId(String pickupRouteId) {
        this.pickupRouteId = pickupRouteId;
    }
    public void setPickupRouteName(String pickupRouteName) {
        this.pickupRouteName = pickupRouteName;
    }
    public void setPickupStartTime(String pickupStartTime) {
        this.pickupStartTime = pickupStartTime;
    }
    public void setPickupVinNumber(String pickupVinNumber) {
        this.pickupVinNumber = pickupVinNumber;
    }
    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
    public void setSection(String section) {
        this.section = section;
    }
    public void setStandard(String standard) {
        this.standard = standard;
    }
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
    public void setTripType(String tripType) {
        this.tripType = tripType;
    }
    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }
}
