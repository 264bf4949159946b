/*
 * Holds the headline, body, images, icon, call to action, rating, store, price and video
 * controller of a j subclass as plain properties. Each getter returns whatever the matching setter
 * last stored, with no checks, and fields never set stay null, or 0.0 for the rating.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public abstract class k extends j {
    private String d;
    private List e;
    private String f;
    private com.google.android.gms.ads.formats.b_2 g;
    private String h;
    private double i;
    private String j;
    private String k;
    private com.google.android.gms.ads.i l;

    public final String getBody() {
        return this.f;
    }

    public final String getCallToAction() {
        return this.h;
    }

    public final String getHeadline() {
        return this.d;
    }

    public final com.google.android.gms.ads.formats.b_2 getIcon() {
        return this.g;
    }

    /**
     * The caller's list is stored as given, not copied, so later edits to it show up here.
     */
    public final List getImages() {
        return this.e;
    }

    public final String getPrice() {
        return this.k;
    }

    /**
     * Returns 0.0 if setStarRating was never called, since the field is a primitive; no range is
     * enforced.
     */
    public final double getStarRating() {
        return this.i;
    }

    public final String getStore() {
        return this.j;
    }

    public final com.google.android.gms.ads.i getVideoController() {
        return this.l;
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

    public final void setIcon(com.google.android.gms.ads.formats.b_2 icon) {
        this.g = icon;
    }

    public final void setImages(List images) {
        this.e = images;
    }

    public final void setPrice(String price) {
        this.k = price;
    }

    public final void setStarRating(double starRating) {
        this.i = starRating;
    }

    public final void setStore(String store) {
        this.j = store;
    }

    /**
     * Written through zza rather than a setter named after the field, yet read back through
     * getVideoController.
     */
    public final void zza(com.google.android.gms.ads.i videoController) {
        this.l = videoController;
    }
}
