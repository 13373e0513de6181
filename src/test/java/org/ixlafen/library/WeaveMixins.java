package org.ixlafen.library;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.MixinBoot;

/** Starts the mixin weaving before any test class, and so any mixin target, is loaded. */
public class WeaveMixins implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        MixinBoot.init();
    }
}
