/*
 * Checks OneoffTask.OneoffBuilder's validation and what a built task writes to a Bundle and a
 * Parcel. refusal expects build to throw IllegalArgumentException and returns its message, failing
 * the test if a task is built. withExtras gives a builder that satisfies the other checks (tag,
 * window end 10, persisted), so only the extras decide. The expected messages and keys come from
 * OneoffTaskErrors, OneoffTaskStrings and Task rather than literals.
 */
package com.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.gcm.GcmTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.push.OneoffTaskErrors;
import app.push.OneoffTaskStrings;

@RunWith(RobolectricTestRunner.class)
public class OneoffTaskTest {

    private static String refusal(OneoffTask.OneoffBuilder builder) {
        try {
            builder.build();
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        // fail throws AssertionError, so the return below it exists only because Java demands a
        // return on every path.
        fail("built");
        return null;
    }

    private static OneoffTask.OneoffBuilder withExtras(Bundle extras) {
        OneoffTask.OneoffBuilder builder = new OneoffTask.OneoffBuilder().setTag("t").setWindowEnd(10).setPersisted(true);
        // The extras are set on the field directly, since the builder chain here offers no setter
        // for them.
        builder.extras = extras;
        return builder;
    }

    @Test
    public void windowEndMustBeSetAndPositive() {
        // A builder with no window end is refused first. An end of 0 is refused with the value
        // appended to the message.
        assertEquals(OneoffTaskErrors.messageWindowEndNotSet(), refusal(new OneoffTask.OneoffBuilder()));
        assertEquals(OneoffTaskErrors.messageWindowEndInvalid() + "0",
                refusal(new OneoffTask.OneoffBuilder().setWindowEnd(0)));
    }

    @Test
    public void windowStartDefaultsToATenthOfTheEndAndIsClampedToIt() {
        OneoffTask.OneoffBuilder builder = new OneoffTask.OneoffBuilder().setWindowEnd(30);
        // With no start set, the start is a tenth of the end: 30 gives 3.
        assertEquals(3, builder.build().getWindowStart());
        // the builder keeps start 3 from the first build, now past the end
        OneoffTask task = builder.setWindowEnd(2).build();
        // Start 3 is now past the end 2, so build clamps it and the window shrinks to the single
        // point 2.
        assertEquals(2, task.getWindowStart());
        assertEquals(2, task.getWindowEnd());
    }

    @Test
    public void builtTaskCarriesItsValuesInBundleAndParcel() {
        OneoffTask task = new OneoffTask.OneoffBuilder().setService(GcmTaskService.class).setTag("sync")
                .setPersisted(true).setRequiredNetwork(1).setRequiresCharging(true).setWindowEnd(60).build();

        Bundle bundle = new Bundle();
        task.toBundle(bundle);
        assertEquals("sync", bundle.getString(Task.keyTag()));
        assertEquals(GcmTaskService.class.getName(), bundle.getString(Task.keyServiceName()));
        assertTrue(bundle.getBoolean(Task.keyPersisted()));
        // updateCurrent was never set yet reads true, so it defaults to true.
        assertTrue(bundle.getBoolean(Task.keyUpdateCurrent()));
        assertEquals(1, bundle.getInt(Task.keyRequiredNetwork()));
        assertTrue(bundle.getBoolean(Task.keyRequiresCharging()));
        // The default passed is true, so this holds only if the periodic key is present and false.
        assertFalse(bundle.getBoolean(Task.keyPeriodic(), true));
        assertNotNull(bundle.getBundle(Task.keyRetryStrategy()));
        assertEquals(60, bundle.getLong(OneoffTaskStrings.keyWindowEnd()));
        // 60 / 10 gives the derived start 6.
        assertEquals(6, bundle.getLong(OneoffTaskStrings.keyWindowStart()));

        Parcel parcel = Parcel.obtain();
        task.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The first six parcel values are read in order: service name, tag, two ints that both
        // read 1 for this task, then window end 60 and start 6.
        assertEquals(Arrays.asList(GcmTaskService.class.getName(), "sync", 1, 1, 60L, 6L), Arrays.asList(
                parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong()));
        parcel.recycle();

        OneoffTask sent = new OneoffTask.OneoffBuilder().setService(GcmTaskService.class).setTag("once")
                .setWindowEnd(30).build();
        parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The task read back through CREATOR must keep the service and tag. It must also keep
        // persisted false and updateCurrent at its default true, and the window 30 with derived
        // start 3.
        OneoffTask read = OneoffTask.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Bundle back = new Bundle();
        read.toBundle(back);
        assertEquals(GcmTaskService.class.getName(), back.getString(Task.keyServiceName()));
        assertEquals("once", back.getString(Task.keyTag()));
        assertFalse(back.getBoolean(Task.keyPersisted()));
        assertTrue(back.getBoolean(Task.keyUpdateCurrent()));
        assertEquals(Arrays.asList(30L, 3L), Arrays.asList(read.getWindowEnd(), read.getWindowStart()));
        // newArray must return an array of the asked length.
        assertEquals(3, OneoffTask.CREATOR.newArray(3).length);
    }

    @Test
    public void oversizedOrWronglyTypedExtrasAreRefused() {
        Bundle big = new Bundle();
        // 6000 characters exceed the allowed size, and only the start of the message is compared,
        // since it may carry more after the prefix.
        big.putString("text", new String(new char[6000]).replace('\0', 'x'));
        assertTrue(refusal(withExtras(big)).startsWith(Task.messageBundleTooLarge()));

        Bundle floats = new Bundle();
        floats.putFloat("f", 1f);
        // A float extra is refused, and so is a float inside a nested bundle, so nested bundles
        // are checked entry by entry.
        assertEquals(Task.messageInvalidExtraType(), refusal(withExtras(floats)));
        Bundle nested = new Bundle();
        nested.putBundle("inner", floats);
        assertEquals(Task.messageInvalidExtraType(), refusal(withExtras(nested)));

        Bundle fine = new Bundle();
        fine.putString("s", "v");
        fine.putLong("l", 1L);
        fine.putBundle("inner", new Bundle());
        // Strings, longs and an empty nested bundle are accepted, and the task builds with its
        // window end 10.
        assertEquals(10, withExtras(fine).build().getWindowEnd());
        // a persisted task's extras are checked without updateCurrent too;
        // a task not persisted keeps them unchecked
        assertEquals(Task.messageInvalidExtraType(), refusal(withExtras(floats).setUpdateCurrent(false)));
        assertEquals(10, withExtras(floats).setPersisted(false).build().getWindowEnd());
    }
}
