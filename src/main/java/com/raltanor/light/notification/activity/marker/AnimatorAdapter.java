package com.raltanor.light.notification.activity.marker;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing until overridden.
 */
public class AnimatorAdapter extends AnimatorListenerAdapter {
}
