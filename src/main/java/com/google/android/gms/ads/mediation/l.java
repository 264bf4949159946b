/*
 * Stores the headline, body, images, logo, call to action and advertiser of a j subclass as plain
 * properties. No value is checked, so each getter returns the last value set, or null if none was
 * set.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public abstract class l extends j {
    private String d;
    private List e;
    private String f;
    private com.google.android.gms.ads.formats.b_2 g;
    private String h;
    private String i;

    public final String getAdvertiser() {
        return this.i;
    }

    public final String getBody() {
        return this.f;
    }

    public final String getCallToAction() {
        return this.h;
    }

    public final String getHeadline() {
        return this.d;
    }

    public final List getImages() {
        return this.e;
    }

    public final com.google.android.gms.ads.formats.b_2 getLogo() {
        return this.g;
    }

    public final void setAdvertiser(String advertiser) {
        this.i = advertiser;
    }

    public final void setBody(String body) {
        this.f = body;
    }

    public final void setCallToAction(String callToAction) {
        this.h = callToAction;
    }

    public final void setHeadline(String headline) {
        this.d = headline;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it are visible
     * through getImages.
     */
    public final void setImages(List images) {
        this.e = images;
    }

    public final void setLogo(com.google.android.gms.ads.formats.b_2 logo) {
        this.g = logo;
    }
}
