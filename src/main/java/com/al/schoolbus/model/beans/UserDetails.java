package com.al.schoolbus.model.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("createStatus")
    @Expose
    private String createStatus;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("jwtToken")
    @Expose
    private String jwtToken;
    @SerializedName("lastLoginDateTime")
    @Expose
    private String lastLoginDateTime;
    /**
     * This is a boxed Long so that a missing timestamp stays null. Unboxing it into a long without
     * a null check throws NullPointerException.
     */
    @SerializedName("lastLoginTS")
    @Expose
    private Long lastLoginTS;
    @SerializedName("loginId")
    @Expose
    private String loginId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("userRole")
    @Expose
    private String userRole;

    /**
     * @return The createStatus
     */
    public String getCreateStatus() {
        return createStatus;
    }

    /**
     * @param createStatus The createStatus
     */
    public void setCreateStatus(String createStatus) {
        this.createStatus = createStatus;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return The fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName The fullName
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return The jwtToken
     */
    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * @param jwtToken The jwtToken
     */
    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    /**
     * @return The lastLoginDateTime
     */
    public String getLastLoginDateTime() {
        return lastLoginDateTime;
    }

    /**
     * @param lastLoginDateTime The lastLoginDateTime
     */
    public void setLastLoginDateTime(String lastLoginDateTime) {
        this.lastLoginDateTime = lastLoginDateTime;
    }

    /**
     * @return The lastLoginTS
     */
    public Long getLastLoginTS() {
        // May return null when the response had no lastLoginTS.
        return lastLoginTS;
    }

    /**
     * @param lastLoginTS The lastLoginTS
     */
    public void setLastLoginTS(Long lastLoginTS) {
        this.lastLoginTS = lastLoginTS;
    }

    /**
     * @return The loginId
     */
    public String getLoginId() {
        return loginId;
    }

    /**
     * @param loginId The loginId
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The userRole
     */
    public String getUserRole() {
        return userRole;
    }

    /**
     * @param userRole The userRole
     */
    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

}
