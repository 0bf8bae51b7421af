/*
 * Bundles several unrelated small tasks in one class, with the integer kind choosing which one
 * runs and target carrying the object that task works on. c() is the single entry point: kinds 0
 * to 9 and 19 run perform() for side effects and return a unit value, 10 and 11 run decodeImage(),
 * 12 to 15 and 17 compute their result inline, and 16, 18 and every other kind go to
 * computeList(). computeList() either hands back a list, converts certificates to X509Certificate,
 * or builds resource roots by scanning the classloader's directories and parsing the central
 * directory of each jar that has a manifest. decodeImage() decodes either a still bitmap,
 * honouring EXIF orientation and choosing sample size and density, or an animated Movie. Checked
 * exceptions from these paths leave through rethrow() unwrapped, so callers of c() can receive
 * IOException or other checked errors without a declaration.
 */
package app.media;

import J8.D_2;
import J8.o_2;

import terminal.CrlManager;
import terminal.PkiConfigurator;
import terminal.StateTransform;

import V7.h_2;

import W7.s_2;

import W8.I_2;
import W8.l_2;
import W8.r_2;
import W8.w_2;
import W8.x_2;
import W8.z_2;

import X5.k_2;

import app.dispatch.m_2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import by.peltelin.avid.android.avidreader.features.settings.AppSettingsFragment;
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel;
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel;
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel;
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel;
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel;
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel;

import crl.CrlConfig;

import g.T_2;

import app.scan.g_2;

import j8.i_2;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import app.sign2.SignNavigator;

import r4.q_2;
import r4.t_2;

import r8.n_2;

import app.coroutines2.E_2;

import w2.f_2;

/**
 * Every method switches on kind and casts target to the type its branch expects, so a kind paired
 * with the wrong target type fails with ClassCastException only when c() runs, not at
 * construction.
 */
public final class DispatchTask extends i_2 implements i8.a_2 {
    /**
     * Fixed at construction; c() gives kinds 0 to 19 their own paths and sends any other value to
     * the classpath scan in computeList().
     */
    public final int kind;
    /**
     * Untyped on purpose of the switch design: each branch casts it, and nothing checks the type
     * before that cast.
     */
    public final Object target;

    /**
     * No validation of the kind and target pair happens here; a mismatch surfaces later as a
     * ClassCastException inside c().
     */
    public DispatchTask(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16 returns target as a list, kind 18 converts certificates, and any other kind,
     * including those above 19, runs the classpath and jar scan.
     */
    public final List computeList() {
        try {
            switch (this.kind) {
                case 16:
                    // The cast returns the same list object held in target, so callers share it
                    // with whoever built this task.
                    return (List) this.target;
                case 18:
                    {
                        // target must be an o_2 whose a() yields an iterable of Certificate
                        // objects.
                        Iterable iterable = (Iterable) ((o_2) this.target).a();
                        // The capacity passed to the list only affects allocation; the contents
                        // come from the loop below.
                        ArrayList arrayList = new ArrayList(W7.o_2.g1(iterable, 10));
                        for (Certificate certificate : (Iterable<Certificate>) iterable) {
                            // A certificate that is not an X509Certificate throws
                            // ClassCastException here, which leaves through rethrow() like any
                            // other failure.
                            arrayList.add((X509Certificate) certificate);
                        }
                        return arrayList;
                    }
                default:
                    {
                        // Other kinds expect an X8.e_2 whose field b holds the classloader and
                        // field c the file system used to open paths.
                        X8.e_2 classPathSource = (X8.e_2) this.target;
                        ClassLoader classLoader = classPathSource.b;

                        // We use two mechanisms to locate all files and directories that are accessible as
                        // resources from our classloader: (a) We traverse the "classpath"s (which may contain
                        // JARs or directories) (b) we read MANIFEST.MF files from our dependent JARs so we can
                        // find those files and directories.
                        //
                        // We ask the JVM for classpaths and any MANIFEST.MF files. It may scope the request to
                        // the currently-running application, or it may include files from other applications.
                        l_2 fileSystem = classPathSource.c;

                        List<h_2> fromClassPath = new ArrayList<>();
                        // Asking for the empty resource name yields one URL per directory-style
                        // classpath root the loader can see.
                        Enumeration<URL> systemRoots = classLoader.getResources("");
                        for (URL it : Collections.list(systemRoots)) {
                            h_2 root;
                            // Only file: URLs become roots here; jar contents are picked up by the
                            // manifest pass below instead.
                            if (!k_2.d(it.getProtocol(), "file")) {
                                root = null;
                            } else {
                                String str = w_2.v;
                                // toURI can throw the checked URISyntaxException, which escapes
                                // through rethrow() rather than being skipped.
                                w_2 path = R8.d_2.g(new File(it.toURI()));
                                root = new h_2(fileSystem, path);
                            }
                            if (root != null) {
                                fromClassPath.add(root);
                            }
                        }

                        List<h_2> fromManifests = new ArrayList<>();
                        // Each jar on the classpath that carries a manifest shows up once in this
                        // enumeration, which is how jar files are located.
                        Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
                        for (URL it2 : Collections.list(manifests)) {
                            h_2 root = null;
                            String url = it2.toString();
                            // Manifests from anything other than a local jar (a jar:file: URL) are
                            // ignored and add no root.
                            if (n_2.L1(url, "jar:file:", false)) {
                                // The search for "!" starts at index 6, inside the jar:file:
                                // prefix; a URL without it yields -1 and adds no root.
                                int bangIndex = n_2.z1(url, "!", 6);
                                if (bangIndex != -1) {
                                    String str = w_2.v;
                                    // Dropping the leading "jar:" and everything from "!" leaves
                                    // the jar's own file URI, e.g.
                                    // jar:file:/x/lib.jar!/META-INF/MANIFEST.MF gives
                                    // file:/x/lib.jar.
                                    String substring = url.substring(4, bangIndex);
                                    URI create = URI.create(substring);
                                    w_2 zipPath = R8.d_2.g(new File(create));
                                    // The handle opened here is passed to U5.h_2.T on both the
                                    // success and failure paths, the failure path with the thrown
                                    // error before rethrowing it.
                                    r_2 zipRoot = fileSystem.j(zipPath);
                                    I_2 zipFileSystem;
                                    try {
                                        // Scan backwards from the end of the central directory record's fixed-length
                                        // fields (22 bytes) and its variable-length comment field (up to 64 KiB).
                                        long eocdOffset = zipRoot.c() - 22;
                                        // A file shorter than the 22 fixed bytes cannot contain
                                        // the record, so it is rejected before any read.
                                        if (eocdOffset < 0L) {
                                            throw new IOException("not a zip: size=" + zipRoot.c());
                                        }
                                        // The scan never goes more than 64 KiB below the first
                                        // candidate nor below 0; e.g. a 1000-byte file scans from
                                        // 978 down to 0, a 100000-byte file from 99978 down to
                                        // 34442.
                                        long stopOffset = Math.max(eocdOffset - 65536L, 0L);
                                        z_2 buffer;
                                        int diskNumber;
                                        int diskWithCentralDirStart;
                                        long cdRecordCount;
                                        long totalRecordCount;
                                        while (true) {
                                            // A new buffered reader is opened at each candidate
                                            // offset, and the loop steps back one byte per miss.
                                            buffer = f_2.p(zipRoot.f(eocdOffset));
                                            try {
                                                if (buffer.A() == 101010256) {
                                                    // Expected EOCD signature: read the fixed fields of the EOCD.
                                                    diskNumber = buffer.c() & 0xffff;
                                                    diskWithCentralDirStart = buffer.c() & 0xffff;
                                                    // The 16-bit fields are masked to unsigned so a
                                                    // stored 0xFFFF reads as 65535, not -1.
                                                    cdRecordCount = buffer.c() & 0xffff;
                                                    short c2 = buffer.c();
                                                    totalRecordCount = c2 & 0xffff;
                                                    break;
                                                }
                                            } catch (Throwable t) {
                                                buffer.close();
                                                throw t;
                                            }
                                            // The reader for a non-matching offset is closed
                                            // before stepping back, so only the matching one stays
                                            // open past the loop.
                                            buffer.close();
                                            eocdOffset--;
                                            // Running below stopOffset means no signature lies
                                            // within the comment window, so the file is treated as
                                            // not a zip.
                                            if (eocdOffset < stopOffset) {
                                                throw new IOException("not a zip: end of central directory signature not found");
                                            }
                                        }
                                        T_2 eocd;
                                        try {
                                            // Archives split over several disks are refused: the
                                            // entry count on this disk must equal the total and
                                            // both disk numbers must be zero.
                                            if (cdRecordCount != totalRecordCount || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                throw new IOException("unsupported zip: spanned");
                                            }
                                            // The skipped 4 bytes are the central directory size,
                                            // which this reader does not use; the offset and
                                            // comment length follow.
                                            buffer.m(4L);
                                            // Masked to an unsigned 32-bit value so offsets above
                                            // 2 GiB do not turn negative.
                                            long centralDirOffset = buffer.A() & 0xffffffffL;
                                            int commentLen = buffer.c() & 0xffff;
                                            // Later code reads this object's a as the entry count,
                                            // b as the central directory offset and c as the
                                            // comment length.
                                            eocd = new T_2(commentLen, cdRecordCount, centralDirOffset);
                                            buffer.f(commentLen);
                                        } catch (Throwable t) {
                                            buffer.close();
                                            throw t;
                                        }
                                        buffer.close();

                                        // The ZIP64 EOCD locator sits 20 bytes before the EOCD.
                                        long locatorOffset = eocdOffset - 20;
                                        // The locator is only looked for when it would start after
                                        // offset 0; smaller archives keep the 32-bit record.
                                        if (locatorOffset > 0L) {
                                            // If possible, look to see if there's a ZIP64 EOCD.
                                            z_2 locator = f_2.p(zipRoot.f(locatorOffset));
                                            try {
                                                // Only when the word at the locator offset matches
                                                // this constant does the 64-bit record replace the
                                                // values read above.
                                                if (locator.A() == 117853008) {
                                                    int diskWithCentralDir = locator.A();
                                                    // The locator gives the disk holding the 64-bit
                                                    // record and its 64-bit offset; the following word,
                                                    // the disk count, must be 1.
                                                    long zip64Offset = locator.I();
                                                    if (locator.A() != 1 || diskWithCentralDir != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    // Read the EOCD64 at zip64Offset.
                                                    z_2 zip64Buffer = f_2.p(zipRoot.f(zip64Offset));
                                                    T_2 zip64Eocd;
                                                    try {
                                                        int signature2 = zip64Buffer.A();
                                                        // A wrong signature at the offset the locator points
                                                        // to is reported with both values formatted by
                                                        // U5.h_2.l0.
                                                        if (signature2 != 101075792) {
                                                            String s2 = "bad zip: expected "
                                                                    + U5.h_2.l0(101075792) + " but was "
                                                                    + U5.h_2.l0(signature2);
                                                            throw new IOException(s2);
                                                        }
                                                        // The 12 bytes skipped are the record's size field
                                                        // and its two version fields, leaving the disk
                                                        // numbers next.
                                                        zip64Buffer.m(12L);
                                                        int diskNumber64 = zip64Buffer.A();
                                                        int diskWithCentralDirStart64 = zip64Buffer.A();
                                                        long cdRecordCount2 = zip64Buffer.I();
                                                        // The 64-bit entry counts for this disk and in total
                                                        // must match, with the same single-disk rule as the
                                                        // 32-bit record.
                                                        if (cdRecordCount2 != zip64Buffer.I() || diskNumber64 != 0 || diskWithCentralDirStart64 != 0) {
                                                            throw new IOException("unsupported zip: spanned");
                                                        }
                                                        // Skips the 64-bit central directory size to reach
                                                        // its offset.
                                                        zip64Buffer.m(8L);
                                                        long centralDirOffset2 = zip64Buffer.I();
                                                        // The comment length still comes from the 32-bit
                                                        // record; count and offset come from the 64-bit one.
                                                        zip64Eocd = new T_2(eocd.c, cdRecordCount2, centralDirOffset2);
                                                    } catch (Throwable t) {
                                                        U5.h_2.T(zip64Buffer, t);
                                                        throw t;
                                                    }
                                                    U5.h_2.T(zip64Buffer, null);
                                                    eocd = zip64Eocd;
                                                }
                                            } catch (Throwable t) {
                                                U5.h_2.T(locator, t);
                                                throw t;
                                            }
                                            U5.h_2.T(locator, null);
                                        }

                                        ArrayList centralDirectoryZipEntries = new ArrayList<>();
                                        // Entries are read back to back starting at the central
                                        // directory offset chosen above.
                                        z_2 centralDirectory = f_2.p(zipRoot.f(eocd.b));
                                        try {
                                            long entryCount = eocd.a;
                                            // Exactly the recorded number of entries is read; a
                                            // shorter directory makes the read fail rather than
                                            // stop early.
                                            for (long i = 0L; i < entryCount; i++) {
                                                X8.f_2 readZipEntry = U5.h_2.N0(centralDirectory);
                                                // An entry whose field g is not below the central
                                                // directory offset makes the whole jar fail rather
                                                // than being skipped.
                                                if (readZipEntry.g >= eocd.b) {
                                                    throw new IOException("bad zip: local file header offset >= central directory offset");
                                                }
                                                w_2 rootPath = X8.e_2.e;
                                                // Entries failing I6.e_2.n on their field a are
                                                // still read, which keeps the stream positioned, but
                                                // are not kept.
                                                if (I6.e_2.n(readZipEntry.a)) {
                                                    centralDirectoryZipEntries.add(readZipEntry);
                                                }
                                            }
                                        } catch (Throwable t) {
                                            U5.h_2.T(centralDirectory, t);
                                            throw t;
                                        }
                                        U5.h_2.T(centralDirectory, null);
                                        // The kept entries become a map built by U5.h_2.I, which
                                        // I_2 uses together with the jar path and the parent file
                                        // system.
                                        LinkedHashMap map = U5.h_2.I(centralDirectoryZipEntries);
                                        zipFileSystem = new I_2(zipPath, fileSystem, map);
                                    } catch (Throwable t) {
                                        U5.h_2.T(zipRoot, t);
                                        throw t;
                                    }
                                    U5.h_2.T(zipRoot, null);
                                    // The jar's root is exposed at X8.e_2.e inside the jar's own
                                    // file system.
                                    root = new h_2(zipFileSystem, X8.e_2.e);
                                }
                            }
                            if (root != null) {
                                fromManifests.add(root);
                            }
                        }

                        // Both lists go to s_2.z1, manifest roots as the first argument and
                        // directory roots as the second.
                        return s_2.z1(fromManifests, fromClassPath);
                    }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as IOException from the zip parsing leave unchanged instead
            // of being wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 10 decodes a still image from an r4.e_2 request; any other kind, which c() only sends
     * as 11, decodes an animated image with Movie.
     */
    public final r4.h_2 decodeImage() {
        try {
            switch (this.kind) {
                case 10:
                    {
                        // The request's field a supplies the byte source, b the decode options and
                        // d the EXIF policy used below.
                        r4.e_2 request = (r4.e_2) this.target;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        D_2 source = request.a;
                        W8.i_2 delegate = source.t();
                        // Read errors are recorded in errorSource.v, so that field is checked
                        // after every decode step and rethrown before the result is trusted.
                        r4.b_2 errorSource = new r4.b_2(delegate);
                        z_2 bufferedSource = f_2.p(errorSource);

                        // Decode the image bounds.
                        options.inJustDecodeBounds = true;
                        // With inJustDecodeBounds set, decodeStream only fills outWidth,
                        // outHeight, outMimeType and outConfig; no pixels are allocated.
                        BitmapFactory.decodeStream(f_2.p(new x_2(bufferedSource)).a0(), null, options);
                        Exception exception = errorSource.v;
                        if (exception != null) {
                            throw exception;
                        }
                        // Cleared so the final decode allocates the bitmap instead of only
                        // measuring it again.
                        options.inJustDecodeBounds = false;
                        Paint paint = r4.n_2.a;
                        String outMimeType = options.outMimeType;
                        Set SUPPORTED_FORMATS = r4.o_2.a;
                        boolean readExif;
                        // Ordinal 0 never reads EXIF, 1 reads it only for MIME types in r4.o_2.a
                        // (never for an unknown null type), and 2 always reads it.
                        switch (request.d.ordinal()) {
                            case 0:
                                readExif = false;
                                break;
                            case 1:
                                readExif = outMimeType != null && r4.o_2.a.contains(outMimeType);
                                break;
                            case 2:
                                readExif = true;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        r4.k_2 orientation;
                        if (readExif) {
                            boolean exifDebug = C1.h_2.l;
                            W8.f_2 exifStream = f_2.p(new x_2(bufferedSource)).a0();
                            C1.h_2 exif = new C1.h_2(new r4.l_2(exifStream));
                            // A missing Orientation tag, or one that fails to parse as a number,
                            // counts as 1, which yields no flip and no rotation.
                            C1.d_2 flipAttribute = exif.c("Orientation");
                            int flipValue;
                            if (flipAttribute != null) {
                                try {
                                    flipValue = flipAttribute.e(exif.f);
                                } catch (NumberFormatException e) {
                                    flipValue = 1;
                                }
                            } else {
                                flipValue = 1;
                            }
                            // Of the orientation values, 2, 4, 5 and 7 mean the image is mirrored;
                            // the rotation is worked out separately below.
                            boolean isFlipped = flipValue == 2 || flipValue == 7 || flipValue == 4 || flipValue == 5;
                            C1.d_2 rotationAttribute = exif.c("Orientation");
                            int rotationValue;
                            if (rotationAttribute != null) {
                                try {
                                    rotationValue = rotationAttribute.e(exif.f);
                                } catch (NumberFormatException e) {
                                    rotationValue = 1;
                                }
                            } else {
                                rotationValue = 1;
                            }
                            int rotationDegrees;
                            // 3 and 4 map to 180, 5 and 8 to 270, 6 and 7 to 90, anything else to
                            // 0; e.g. value 7 gives a mirrored image turned by 90 degrees.
                            switch (rotationValue) {
                                case 3:
                                case 4:
                                    rotationDegrees = 180;
                                    break;
                                case 5:
                                case 8:
                                    rotationDegrees = 270;
                                    break;
                                case 6:
                                case 7:
                                    rotationDegrees = 90;
                                    break;
                                default:
                                    rotationDegrees = 0;
                                    break;
                            }
                            orientation = new r4.k_2(rotationDegrees, isFlipped);
                        } else {
                            // Without EXIF, the preset r4.k_2.c is used; below, its field a is
                            // read as the flip flag and b as the rotation in degrees.
                            orientation = r4.k_2.c;
                        }
                        // A read error during the EXIF pass is thrown here, before the options for
                        // the real decode are built.
                        Exception exception1 = errorSource.v;
                        if (exception1 != null) {
                            throw exception1;
                        }
                        options.inMutable = false;

                        int sdkInt = Build.VERSION.SDK_INT;
                        A4.o_2 requestOptions = request.b;
                        // Color spaces can only be set on API 26 and later, and only when the
                        // request supplies one.
                        if (sdkInt >= 26) {
                            ColorSpace colorSpace = requestOptions.c;
                            if (colorSpace != null) {
                                g_2.k(options, colorSpace);
                            }
                        }
                        options.inPremultiplied = requestOptions.h;

                        // Set the config and dimensions.
                        int rotationDegrees1 = orientation.b;
                        Bitmap.Config preferredConfig = requestOptions.b;
                        boolean isFlipped1 = orientation.a;
                        // Mirrored or rotated images are redrawn on a Canvas later, so the config
                        // becomes ARGB_8888 when none is set or j5.a_2.N0 holds for the requested
                        // one.
                        if ((isFlipped1 || rotationDegrees1 > 0) && (preferredConfig == null || j5.a_2.N0(preferredConfig))) {
                            preferredConfig = Bitmap.Config.ARGB_8888;
                        }
                        // With option g set, an opaque-format JPEG decoded as ARGB_8888 is
                        // switched to RGB_565; this runs after the rotation rule, so a rotated
                        // JPEG can still end up RGB_565.
                        if (requestOptions.g && preferredConfig == Bitmap.Config.ARGB_8888 && k_2.d(options.outMimeType, "image/jpeg")) {
                            preferredConfig = Bitmap.Config.RGB_565;
                        }

                        // A source whose bounds pass reported RGBA_F16 keeps that config on API 26
                        // and later unless HARDWARE was requested.
                        options.inPreferredConfig = sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && preferredConfig != Bitmap.Config.HARDWARE
                            ? Bitmap.Config.RGBA_F16
                            : preferredConfig;

                        d7.a_2 metadata = source.p();
                        boolean isResource = metadata instanceof r4.z_2;
                        Context context = requestOptions.a;
                        B4.g_2 size = requestOptions.d;
                        // A resource source with the B4.g_2.c size is not sampled; Android scales
                        // it from the resource's density in field h to the screen density.
                        if (isResource && k_2.d(size, B4.g_2.c)) {
                            options.inSampleSize = 1;
                            options.inScaled = true;
                            options.inDensity = ((r4.z_2) metadata).h;
                            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                        } else {
                            // When the bounds pass gave no usable width or height, the image is
                            // decoded as is with neither sampling nor scaling.
                            int outWidth = options.outWidth;
                            if (outWidth > 0) {
                                int outHeight = options.outHeight;
                                if (outHeight > 0) {
                                    // Calculate the image's scaled dimensions, if necessary.
                                    int srcWidth = rotationDegrees1 != 90 && rotationDegrees1 != 270 ? outWidth : outHeight;
                                    int srcHeight = rotationDegrees1 != 90 && rotationDegrees1 != 270 ? outHeight : outWidth;
                                    B4.f_2 resolvedScale = requestOptions.e;

                                    int scaledWidth = k_2.d(size, B4.g_2.c) ? srcWidth : F4.d_2.e(size.a, resolvedScale);
                                    int scaledHeight = k_2.d(size, B4.g_2.c) ? srcHeight : F4.d_2.e(size.b, resolvedScale);

                                    // Integer division followed by highestOneBit gives a power of
                                    // two; e.g. a 4000x3000 source for a 1000x1000 target gives 4
                                    // and 2.
                                    int widthInSampleSize = Integer.highestOneBit(srcWidth / scaledWidth);
                                    int heightInSampleSize = Integer.highestOneBit(srcHeight / scaledHeight);

                                    int sampleSize;
                                    switch (resolvedScale.ordinal()) {
                                        case 0:
                                            // Scale ordinal 0 takes the smaller factor so neither
                                            // side drops below the target, ordinal 1 the larger;
                                            // the example above gives 2 or 4.
                                            sampleSize = Math.min(widthInSampleSize, heightInSampleSize);
                                            break;
                                        case 1:
                                            sampleSize = Math.max(widthInSampleSize, heightInSampleSize);
                                            break;
                                        default:
                                            throw new NoWhenBranchMatchedException();
                                    }
                                    // A target larger than the source makes the division 0 and
                                    // highestOneBit 0, so the size is clamped to 1.
                                    if (sampleSize < 1) {
                                        sampleSize = 1;
                                    }

                                    options.inSampleSize = sampleSize;

                                    // The remaining factor is measured against the sampled size;
                                    // in the example, ordinal 0 with sample 2 gives 0.5 and 0.667,
                                    // ordinal 1 with sample 4 gives 1.0 and 1.333.
                                    double widthMultiplier1 = scaledWidth / (srcWidth / (double) sampleSize);
                                    double heightMultiplier1 = scaledHeight / (srcHeight / (double) sampleSize);

                                    double densityMultiplier1;
                                    switch (resolvedScale.ordinal()) {
                                        case 0:
                                            // The opposite choice to the sample size applies here:
                                            // ordinal 0 takes 0.667 and ordinal 1 takes 1.0, the
                                            // latter meaning no further scaling.
                                            densityMultiplier1 = Math.max(widthMultiplier1, heightMultiplier1);
                                            break;
                                        case 1:
                                            densityMultiplier1 = Math.min(widthMultiplier1, heightMultiplier1);
                                            break;
                                        default:
                                            throw new NoWhenBranchMatchedException();
                                    }

                                    // Option f forbids upscaling, so any factor above 1.0 is
                                    // capped and the decode then keeps the sampled size.
                                    if (requestOptions.f && densityMultiplier1 > 1.0) {
                                        densityMultiplier1 = 1.0;
                                    }
                                    // If the densityMultiplier is not equal to 1.0, use it to determine the final target density.
                                    boolean isScaled = options.inScaled = !(densityMultiplier1 == 1.0);
                                    if (isScaled) {
                                        // The ratio is expressed as inTargetDensity over inDensity
                                        // with Integer.MAX_VALUE as the larger term, keeping it
                                        // precise; e.g. 0.667 gives MAX_VALUE over about two
                                        // thirds of MAX_VALUE.
                                        if (densityMultiplier1 > 1.0) {
                                            options.inDensity = f_2.i0(Integer.MAX_VALUE / densityMultiplier1);
                                            options.inTargetDensity = Integer.MAX_VALUE;
                                        } else {
                                            options.inDensity = Integer.MAX_VALUE;
                                            options.inTargetDensity = f_2.i0(Integer.MAX_VALUE * densityMultiplier1);
                                        }
                                    }
                                } else {
                                    options.inSampleSize = 1;
                                    options.inScaled = false;
                                }
                            } else {
                                options.inSampleSize = 1;
                                options.inScaled = false;
                            }
                        }

                        // Decode the bitmap.
                        Bitmap decodedBitmap;
                        try {
                            // This final decode reads bufferedSource itself; the source goes to
                            // U5.h_2.T on success with null and on failure with the error.
                            decodedBitmap = BitmapFactory.decodeStream(bufferedSource.a0(), null, options);
                        } catch (Throwable t) {
                            U5.h_2.T(bufferedSource, t);
                            throw t;
                        }
                        U5.h_2.T(bufferedSource, null);
                        // A stored read error is thrown before the null check, so a broken stream
                        // is reported as itself rather than as the generic null-bitmap message.
                        Exception exception2 = errorSource.v;
                        if (exception2 != null) {
                            throw exception2;
                        }
                        if (decodedBitmap == null) {
                            String s = "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.";
                            throw new IllegalStateException(s.toString());
                        }
                        // Apply the transformations and return the result.
                        decodedBitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                        if (isFlipped1 || rotationDegrees1 > 0) {
                            Matrix matrix = new Matrix();

                            // Flip and rotation both pivot on the bitmap's center; the flip is
                            // applied first, then the rotation.
                            float dx = decodedBitmap.getWidth() / 2.0f;
                            float dy = decodedBitmap.getHeight() / 2.0f;

                            if (isFlipped1) {
                                matrix.postScale(-1.0f, 1.0f, dx, dy);
                            }
                            if (rotationDegrees1 > 0) {
                                matrix.postRotate(rotationDegrees1, dx, dy);
                            }

                            // Mapping the bounds shows where the transformed image lands; e.g. a
                            // 200x100 image turned 90 degrees about (100,50) lands at left 50, top
                            // -50, so it is moved by (-50, 50).
                            RectF rect = new RectF(0.0f, 0.0f, decodedBitmap.getWidth(), decodedBitmap.getHeight());
                            matrix.mapRect(rect);

                            if (rect.left != 0.0f || rect.top != 0.0f) {
                                matrix.postTranslate(-rect.left, -rect.top);
                            }

                            Bitmap output;
                            // A quarter turn swaps the output's width and height; 0 and 180
                            // degrees keep them.
                            if (rotationDegrees1 != 90 && rotationDegrees1 != 270) {
                                int width = decodedBitmap.getWidth();
                                int height = decodedBitmap.getHeight();
                                Bitmap.Config config = decodedBitmap.getConfig();
                                // getConfig() can return null, in which case the copy falls back
                                // to ARGB_8888.
                                output = Bitmap.createBitmap(width, height,
                                        config == null ? Bitmap.Config.ARGB_8888 : config);
                            } else {
                                int height = decodedBitmap.getHeight();
                                int width = decodedBitmap.getWidth();
                                Bitmap.Config config = decodedBitmap.getConfig();
                                output = Bitmap.createBitmap(height, width,
                                        config == null ? Bitmap.Config.ARGB_8888 : config);
                            }
                            // Once drawn, the decoded bitmap is recycled and replaced, so only the
                            // transformed copy is referenced afterwards.
                            new Canvas(output).drawBitmap(decodedBitmap, matrix, r4.n_2.a);
                            decodedBitmap.recycle();

                            decodedBitmap = output;
                        }

                        Resources resources = context.getResources();
                        BitmapDrawable drawable = new BitmapDrawable(resources, decodedBitmap);
                        // The result is marked as sampled when the image was downsampled or
                        // density-scaled, i.e. not decoded at full size.
                        boolean isSampled = options.inSampleSize > 1 || options.inScaled;
                        return new r4.h_2(drawable, isSampled);
                    }
                default:
                    {
                        // The request's field a supplies the source, b the decode options and c
                        // whether the stream is wrapped in q_2 first.
                        t_2 request = (t_2) this.target;
                        D_2 source = request.a;
                        W8.i_2 delegate;
                        if (request.c) {
                            Object companion = q_2.w;
                            delegate = f_2.p(new q_2(source.t()));
                        } else {
                            delegate = source.t();
                        }

                        Movie decoder;
                        try {
                            // The source goes to U5.h_2.T after decoding with null, or with the
                            // error before it is rethrown.
                            decoder = Movie.decodeStream(delegate.a0());
                        } catch (Throwable t) {
                            U5.h_2.T(delegate, t);
                            throw t;
                        }
                        U5.h_2.T(delegate, null);

                        // Short circuit if the bounds are empty or the Movie couldn't be decoded.
                        if (decoder == null || decoder.width() <= 0 || decoder.height() <= 0) {
                            String s = "Failed to decode GIF.";
                            throw new IllegalStateException(s.toString());
                        }

                        // RGB_565 is chosen only for an opaque image when option g is set;
                        // otherwise the requested config is used unless j5.a_2.O0 holds for it,
                        // which selects ARGB_8888.
                        Bitmap.Config preferredConfig = !decoder.isOpaque() || !request.b.g
                            ? j5.a_2.O0(request.b.b)
                                ? Bitmap.Config.ARGB_8888
                                : request.b.b
                            : Bitmap.Config.RGB_565;

                        // Create the drawable.
                        B4.f_2 scale2 = request.b.e;
                        t4.a_2 drawable = new t4.a_2(decoder, preferredConfig, scale2);
                        // Each option key is looked up and passed to a.i_2.y, while the drawable's
                        // fields K, L, M and N are given fixed values here, and invalidateSelf()
                        // requests a redraw with them.
                        a.i_2.y(request.b.l.i.get("coil#repeat_count"));
                        drawable.K = -1;
                        a.i_2.y(request.b.l.i.get("coil#animation_start_callback"));
                        a.i_2.y(request.b.l.i.get("coil#animation_end_callback"));
                        a.i_2.y(request.b.l.i.get("coil#animated_transformation"));
                        drawable.L = null;
                        drawable.M = D4.a_2.UNCHANGED;
                        drawable.N = false;
                        drawable.invalidateSelf();
                        // Animated results are always reported as not sampled.
                        return new r4.h_2(drawable, false);
                    }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Entry point of the i8.a_2 contract: routes by kind to perform(), decodeImage(),
     * computeList() or an inline result, so the kind must match the methods' own switches.
     */
    @Override
    public final Object c() {
        // Side-effect-only kinds return this shared unit value rather than null.
        V7.w_2 unit = V7.w_2.a;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                perform();
                return unit;
            case 10:
            case 11:
                return decodeImage();
            case 12:
                // Wraps the target, which must be a v1.h_2, in a new W6.q_2.
                return new W6.q_2((v1.h_2) this.target);
            case 13:
                // The target must be an Object array; Z6.a_2.g0 builds the result from it.
                return Z6.a_2.g0((Object[]) this.target);
            case 14:
                // Returns the target itself, unchanged.
                return this.target;
            case 15:
                {
                    D8.f_2 request = (D8.f_2) this.target;
                    // The request's field k is passed alongside the request itself to E_2.N.
                    return E_2.N(request, request.k);
                }
            case 16:
                return computeList();
            case 17:
                // The target must be an N8.f_2; its field d produces the result.
                return ((N8.f_2) this.target).d.g();
            case 18:
                return computeList();
            case 19:
                perform();
                return unit;
            // Any kind above 19 or below 0 runs the classpath scan, which needs an X8.e_2 target.
            default:
                return computeList();
        }
    }

    /**
     * Kinds 0 to 9 act on a settings or signing screen object held in target; every other kind,
     * which c() only sends as 19, acts on a Q8.o_2 connection.
     */
    public final void perform() {
        switch (this.kind) {
            case 0:
                {
                    // fragment.k() can return null, in which case nothing is posted; otherwise the
                    // m_2 task runs on the UI thread.
                    E1.q_2 fragment = (AppSettingsFragment) this.target;
                    Activity activity = fragment.k();
                    if (activity != null) {
                        activity.runOnUiThread(new m_2(19, fragment));
                    }
                    return;
                }
            case 1:
                {
                    SettingsAboutProgramViewModel settingsAboutProgramViewModel = (SettingsAboutProgramViewModel) this.target;
                    SettingsNavigator settingsNavigator = settingsAboutProgramViewModel.navigator;
                    // The navigator may be unset, in which case the action does nothing.
                    if (settingsNavigator != null) {
                        settingsNavigator.navigateBack();
                    }
                    return;
                }
            case 2:
                {
                    SettingsCertificatesViewModel settingsCertificatesViewModel = (SettingsCertificatesViewModel) this.target;
                    SettingsNavigator settingsNavigator2 = settingsCertificatesViewModel.navigator;
                    if (settingsNavigator2 != null) {
                        settingsNavigator2.navigateBack();
                    }
                    return;
                }
            case 3:
                {
                    SettingsCertInfoViewModel settingsCertInfoViewModel = (SettingsCertInfoViewModel) this.target;
                    // Refreshes the list entry named crlName through the CRL manager held by the
                    // configuration's PkiConfigurator.
                    CrlConfig crlConfig = settingsCertInfoViewModel.crlConfig;
                    String str = settingsCertInfoViewModel.crlName;
                    PkiConfigurator configurator = (PkiConfigurator) crlConfig.configurator;
                    CrlManager manager = configurator.crlManager;
                    // A missing manager is reported through k_2.x0 with the field name; the
                    // following throw null ends the branch if that call returns.
                    if (manager == null) {
                        k_2.x0("crlManager");
                        throw null;
                    }
                    manager.refresh(U5.h_2.B0(str), StateTransform.LIST_HANDLER_ZERO);
                    return;
                }
            case 4:
                {
                    SettingsStorePinViewModel settingsStorePinViewModel = (SettingsStorePinViewModel) this.target;
                    // Each call decrements pendingCount, and only the call that brings it to 0 or
                    // below clears the PIN store and navigates back; e.g. a count of 2 needs two
                    // calls.
                    if (--settingsStorePinViewModel.pendingCount <= 0) {
                        settingsStorePinViewModel.pinStore.clear();
                        SettingsNavigator settingsNavigator3 = settingsStorePinViewModel.navigator;
                        if (settingsNavigator3 != null) {
                            settingsNavigator3.navigateBack();
                        }
                    }
                    return;
                }
            // Cancelling is left entirely to the view model.
            case 5:
                ((SignCardInteractViewModel) this.target).cancel();
                return;
            case 6:
                {
                    SignErrorViewModel signErrorViewModel = (SignErrorViewModel) this.target;
                    // The session is closed before the navigator is used, and the close still
                    // happens when no navigator is set.
                    signErrorViewModel.sessionManager.close(signErrorViewModel.session);
                    SignNavigator signNavigator = signErrorViewModel.navigator;
                    if (signNavigator != null) {
                        signNavigator.controller.i(null, null);
                    }
                    return;
                }
            case 7:
                {
                    SignPin1InputViewModel signPin1InputViewModel = (SignPin1InputViewModel) this.target;
                    // Same order as the error screen: close the session, then navigate via
                    // controller.i(null, null) if a navigator exists.
                    signPin1InputViewModel.sessionManager.close(signPin1InputViewModel.session);
                    SignNavigator signNavigator2 = signPin1InputViewModel.navigator;
                    if (signNavigator2 != null) {
                        signNavigator2.controller.i(null, null);
                    }
                    return;
                }
            case 8:
                {
                    SignPin2InputViewModel signPin2InputViewModel = (SignPin2InputViewModel) this.target;
                    // Same close-then-navigate order as the other signing screens.
                    signPin2InputViewModel.sessionManager.close(signPin2InputViewModel.session);
                    SignNavigator signNavigator3 = signPin2InputViewModel.navigator;
                    if (signNavigator3 != null) {
                        signNavigator3.controller.i(null, null);
                    }
                    return;
                }
            case 9:
                {
                    SignPreloaderViewModel signPreloaderViewModel = (SignPreloaderViewModel) this.target;
                    // Same close-then-navigate order as the other signing screens.
                    signPreloaderViewModel.sessionManager.close(signPreloaderViewModel.session);
                    SignNavigator signNavigator4 = signPreloaderViewModel.navigator;
                    if (signNavigator4 != null) {
                        signNavigator4.controller.i(null, null);
                    }
                    return;
                }
            default:
                {
                    // The call on field S is made with arguments 2, 0, false; an IOException from
                    // it is handed to connection.b with 2, 2 and the error instead of propagating.
                    Q8.o_2 connection = (Q8.o_2) this.target;
                    try {
                        // Lets the IOException handler below compile.
                        if (false) {
                            throw (IOException) null;
                        }
                        connection.S.t(2, 0, false);
                    } catch (IOException e2) {
                        connection.b(2, 2, e2);
                    }
                    return;
                }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(x), and the method
        // never returns.
        throw (T) thrown;
    }
}
