/*
 * Carries one driving school's name, office, contact details, map position and logo in fields
 * fixed by the constructor and read back through getters. Being Serializable lets a whole School
 * be passed as an Intent extra from one screen to another.
 */
package com.midenia.theorytest.camrider;

import java.io.Serializable;

/**
 * A driving school shown on the schools map and list. The logo is a drawable resource id.
 */
public class School implements Serializable {

    private final String provider;
    private final String office;
    private final String address;
    private final String phone;
    private final String email;
    private final String website;
    /**
     * Boxed Double rather than double, so either coordinate may hold null; the constructor stores
     * whatever it receives without checks.
     */
    private final Double latitude;
    private final Double longitude;
    /**
     * 0 means no matching drawable; the list row and the details screen both test for 0 and hide
     * the image in that case.
     */
    private final int logo;

    public School(String provider, String office, String address, String phone, String email,
                  String website, Double latitude, Double longitude, int logo) {
        this.provider = provider;
        this.office = office;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.latitude = latitude;
        this.longitude = longitude;
        this.logo = logo;
    }

    public String getProvider() {
        return provider;
    }

    public String getOffice() {
        return office;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getLogo() {
        return logo;
    }
}
