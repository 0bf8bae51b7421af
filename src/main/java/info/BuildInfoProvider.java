package info;

import android.content.Context;

import by.peltelin.avid.android.avidreader.BuildConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/** The build's facts that the about screen (ui/AboutProgramFragment) lists under its build header, from BuildConfig. */
public final class BuildInfoProvider {
    private BuildInfoProvider() {
    }

    public static Map<String, String> getBuildInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("applicationId", BuildConfig.APPLICATION_ID);
        info.put("versionCode", String.valueOf(BuildConfig.VERSION_CODE));
        info.put("buildType", BuildConfig.BUILD_TYPE);
        return info;
    }
}
