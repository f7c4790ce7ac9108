/*
 * When registered with Robolectric, this replaces ShadowContextImpl for ContextImpl, so every
 * bindService made through an app context reaches this override before Robolectric's own handling.
 */
package com.torrodor.shortcutmessenger;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Test-side shadow: the advertising-id service of Play services cannot be bound, as on a device
 * without them. Robolectric would otherwise connect it with a null binder, which Audience
 * Network then dereferences on a later main-looper idle.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class NoPlayServicesShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // The match is on the action alone. Returning false tells the caller nothing was bound, so
        // its ServiceConnection is never called. Every other intent takes Robolectric's normal
        // path.
        if ("com.google.android.gms.ads.identifier.service.START".equals(intent.getAction())) {
            return false;
        }
        return super.bindService(intent, connection, flags);
    }
}
