/*
 * Holds the settings shared by scheduled tasks: the target service class name, tag, persistence,
 * whether to replace a pending task, network and charging needs, extras and a retry config. A
 * subclass of Builder collects the settings, Builder.validate checks the extras when the task is
 * persisted, and the Builder constructor copies everything into final fields. toBundle writes
 * every field under keys produced by the static key methods. writeToParcel carries only the
 * service name, tag and two flags, and the Parcel constructor gives the rest fixed values. The
 * static key and message methods build their strings at runtime from numeric tables.
 */
package com.app.task;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;

import app.push.RetryConfig;

public class Task implements Parcelable {

    /**
     * Recreates a plain Task from a Parcel; subclasses supply their own creator so their extra
     * fields are read too.
     */
    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel parcel) {
            return new Task(parcel);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
    /**
     * Every field is final and set once by one of the two constructors; periodic is false on both
     * paths.
     */
    private final String serviceName;
    private final String tag;
    private final boolean persisted;
    private final boolean updateCurrent;
    private final int requiredNetwork;
    private final boolean requiresCharging;
    private final boolean periodic;
    private final Bundle extras;
    private final RetryConfig retryStrategy;

    /**
     * Reads exactly what writeToParcel writes, in the same order, with each boolean stored as an
     * int where only 1 means true. The other fields are not in the Parcel, so a task rebuilt this
     * way has network 2, no charging, null extras and RetryConfig.DEFAULT, whatever the sent task
     * held.
     */
    Task(Parcel parcel) {
        this.serviceName = parcel.readString();
        this.tag = parcel.readString();
        this.persisted = parcel.readInt() == 1;
        this.updateCurrent = parcel.readInt() == 1;
        requiredNetwork = 2;
        requiresCharging = false;
        periodic = false;
        extras = null;
        retryStrategy = RetryConfig.DEFAULT;
    }

    /**
     * Copies builder state unchanged except periodic, always false, and a null retry config, which
     * becomes RetryConfig.DEFAULT so that toBundle can call writeTo on it without a null check.
     */
    Task(Builder builder) {
        this.serviceName = builder.serviceName;
        this.tag = builder.tag;
        this.persisted = builder.persisted;
        this.updateCurrent = builder.updateCurrent;
        this.requiredNetwork = builder.requiredNetwork;
        this.requiresCharging = builder.requiresCharging;
        this.periodic = false;
        this.extras = builder.extras;
        this.retryStrategy = builder.retryStrategy == null ? RetryConfig.DEFAULT : builder.retryStrategy;
    }

    /**
     * Returns the bundle key used for requiresCharging. Each character comes from one table entry
     * through subtraction from, XOR with, or division into a fixed constant, and the result is
     * joined with String.valueOf.
     */
    public static String keyRequiresCharging() {
        char[] codes = {155, 212, 141, 221, 135, 150, 170, 220, 143, 144, 205, 202, 227, 129, 137, 172};
        return String.valueOf(new char[]{(char) (-codes[0] + 269), (char) (codes[1] ^ 0xb1), (char) (codes[2] ^ 0xfc),
                (char) (25857 / codes[3]), (char) (codes[4] ^ 0xee), (char) (-codes[5] + 264), (char) (17170 / codes[6]),
                (char) (codes[7] ^ 0xaf), (char) (-codes[8] + 210), (char) (-codes[9] + 248), (char) (codes[10] ^ 0xac),
                (char) (23028 / codes[11]), (char) (-codes[12] + 330), (char) (13545 / codes[13]), (char) (-codes[14] + 247),
                (char) (-codes[15] + 275)});
    }

    /**
     * Builds, the same way, the message thrown for an oversized extras bundle; validateExtras
     * appends the measured byte count after it.
     */
    public static String messageBundleTooLarge() {
        char[] codes = {180, 137, 164, 247, 252, 201, 242, 166, 232, 160, 216, 225, 213, 219, 174, 182, 215, 245, 230, 210, 238, 183, 133, 174, 195, 234, 207, 132, 233, 169, 165, 132, 158, 180, 218, 160, 158, 205, 205, 174, 228, 209, 192, 241};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xf1), (char) (codes[1] ^ 0xf1), (char) (codes[2] ^ 0xd0),
                (char) (-codes[3] + 361), (char) (codes[4] ^ 0x9d), (char) (codes[5] ^ 0xba), (char) (-codes[6] + 274),
                (char) (-codes[7] + 267), (char) (-codes[8] + 352), (char) (15840 / codes[9]), (char) (-codes[10] + 317),
                (char) (22725 / codes[11]), (char) (codes[12] ^ 0xb1), (char) (codes[13] ^ 0xb2), (char) (19140 / codes[14]),
                (char) (-codes[15] + 285), (char) (-codes[16] + 247), (char) (26705 / codes[17]), (char) (22310 / codes[18]),
                (char) (25200 / codes[19]), (char) (codes[20] ^ 0x87), (char) (-codes[21] + 292), (char) (codes[22] ^ 0xf0),
                (char) (-codes[23] + 283), (char) (6240 / codes[24]), (char) (-codes[25] + 349), (char) (codes[26] ^ 0xa6),
                (char) (-codes[27] + 254), (char) (-codes[28] + 334), (char) (codes[29] ^ 0x81), (char) (-codes[30] + 214),
                (char) (-codes[31] + 180), (char) (-codes[32] + 208), (char) (-codes[33] + 232), (char) (-codes[34] + 266),
                (char) (codes[35] ^ 0x80), (char) (codes[36] ^ 0xfc), (char) (-codes[37] + 326), (char) (-codes[38] + 321),
                (char) (17574 / codes[39]), (char) (26220 / codes[40]), (char) (8569 / codes[41]), (char) (-codes[42] + 250),
                (char) (7712 / codes[43])});
    }

    /**
     * Builds the bundle key under which toBundle stores updateCurrent.
     */
    public static String keyUpdateCurrent() {
        char[] codes = {224, 252, 137, 175, 150, 131, 174, 235, 243};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0x90), (char) (-codes[1] + 353), (char) (15618 / codes[2]),
                (char) (20125 / codes[3]), (char) (codes[4] ^ 0xff), (char) (-codes[5] + 246), (char) (-codes[6] + 290),
                (char) (-codes[7] + 336), (char) (24300 / codes[8])});
    }

    // Extras must fit into 10240 bytes when parcelled and hold only primitives, strings or nested bundles
    static void validateExtras(Bundle bundle) {
        // A null bundle passes at once, so a task without extras is always accepted here.
        if (bundle != null) {
            // The bundle is written into a pooled Parcel only to measure its serialized size;
            // flags 0 requests no special write behaviour.
            Parcel parcel = Parcel.obtain();
            bundle.writeToParcel(parcel, 0);
            int dataSize = parcel.dataSize();
            if (dataSize > 10240) {
                // The Parcel is returned to the pool on both the failing and passing paths, here
                // before the throw so the failure does not keep it.
                parcel.recycle();
                throw new IllegalArgumentException(messageBundleTooLarge() + dataSize);
            }
            parcel.recycle();
            // Each value is checked by class: Integer, Long, Double, String and Boolean pass, and
            // a nested Bundle is validated again by recursion, including its own size limit.
            // Anything else throws, a null value too, since it matches no instanceof test.
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!isPrimitive(value)) {
                    if (!(value instanceof Bundle)) {
                        throw new IllegalArgumentException(messageInvalidExtraType());
                    }
                    validateExtras((Bundle) value);
                }
            }
        }
    }

    /**
     * Builds the bundle key under which toBundle stores the persisted flag.
     */
    public static String keyPersisted() {
        char[] codes = {246, 213, 251, 235, 230, 234, 213, 192, 148, 145, 136, 173, 244, 133};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0x83), (char) (codes[1] ^ 0xa5), (char) (-codes[2] + 351),
                (char) (-codes[3] + 332), (char) (26680 / codes[4]), (char) (-codes[5] + 335), (char) (20235 / codes[6]),
                (char) (19008 / codes[7]), (char) (17316 / codes[8]), (char) (codes[9] ^ 0xe3), (char) (-codes[10] + 250),
                (char) (17473 / codes[11]), (char) (26840 / codes[12]), (char) (codes[13] ^ 0xf1)});
    }

    /**
     * Builds the bundle key under which toBundle stores the periodic flag, which it always writes
     * as false.
     */
    public static String keyPeriodic() {
        char[] codes = {226, 180, 160, 203, 181, 251, 186, 203, 233, 136, 147, 187};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0x90), (char) (18180 / codes[1]), (char) (codes[2] ^ 0xd1),
                (char) (codes[3] ^ 0xbe), (char) (19005 / codes[4]), (char) (-codes[5] + 365), (char) (codes[6] ^ 0xdf),
                (char) (codes[7] ^ 0xb8), (char) (codes[8] ^ 0xa0), (char) (codes[9] ^ 0xec), (char) (15876 / codes[10]),
                (char) (-codes[11] + 288)});
    }

    /**
     * Builds the bundle key under which toBundle stores the tag.
     */
    public static String keyTag() {
        char[] codes = {130, 206, 154};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xf6), (char) (-codes[1] + 303), (char) (-codes[2] + 257)});
    }

    /**
     * Builds the message thrown when an extras value is neither one of the accepted value classes
     * nor a nested Bundle.
     */
    public static String messageInvalidExtraType() {
        char[] codes = {235, 129, 193, 212, 230, 163, 225, 217, 195, 143, 233, 242, 209, 205, 249, 155, 244, 224, 146, 226, 163, 226, 132, 228, 188, 222, 135, 131, 231, 202, 247, 188, 248, 178, 178, 185, 141, 204, 214, 189, 229, 129, 253, 182, 222, 170, 195, 142, 136, 166, 192, 246, 245, 245, 243, 174, 202, 255, 241, 205, 204, 149, 175, 245, 211, 166, 178, 239, 246, 178, 134, 193, 192, 155, 250, 240, 235, 182, 183, 219, 224, 179, 238, 171, 178, 174, 216, 158, 149, 147, 210, 219, 193, 156, 138, 252, 207, 179, 234, 204, 205, 141, 169, 156, 134, 164, 202, 243, 218, 233, 142, 235, 181, 244, 221, 191, 230, 241, 141, 233, 171, 163, 254, 217, 228, 180, 223, 240, 162, 153, 159, 171, 202, 217, 234, 194, 167, 201, 171, 167, 223, 211};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xa4), (char) (-codes[1] + 239), (char) (20844 / codes[2]),
                (char) (-codes[3] + 333), (char) (7360 / codes[4]), (char) (18908 / codes[5]), (char) (23400 / codes[6]),
                (char) (21917 / codes[7]), (char) (codes[8] ^ 0xe3), (char) (-codes[9] + 245), (char) (-codes[10] + 344),
                (char) (codes[11] ^ 0x9e), (char) (codes[12] ^ 0xbd), (char) (-codes[13] + 316), (char) (29631 / codes[14]),
                (char) (16275 / codes[15]), (char) (codes[16] ^ 0x9a), (char) (-codes[17] + 327), (char) (-codes[18] + 178),
                (char) (22826 / codes[19]), (char) (-codes[20] + 283), (char) (26216 / codes[21]), (char) (15048 / codes[22]),
                (char) (22116 / codes[23]), (char) (-codes[24] + 220), (char) (codes[25] ^ 0xae), (char) (codes[26] ^ 0xe6),
                (char) (-codes[27] + 245), (char) (-codes[28] + 328), (char) (22018 / codes[29]), (char) (24947 / codes[30]),
                (char) (codes[31] ^ 0xc8), (char) (25048 / codes[32]), (char) (codes[33] ^ 0xc0), (char) (-codes[34] + 210),
                (char) (codes[35] ^ 0xcd), (char) (codes[36] ^ 0xf4), (char) (22848 / codes[37]), (char) (codes[38] ^ 0xb3),
                (char) (21735 / codes[39]), (char) (-codes[40] + 261), (char) (12513 / codes[41]), (char) (28842 / codes[42]),
                (char) (codes[43] ^ 0xd3), (char) (codes[44] ^ 0xfe), (char) (19550 / codes[45]), (char) (codes[46] ^ 0xb6),
                (char) (-codes[47] + 254), (char) (-codes[48] + 248), (char) (codes[49] ^ 0xc9), (char) (21888 / codes[50]),
                (char) (28536 / codes[51]), (char) (codes[52] ^ 0x90), (char) (24500 / codes[53]), (char) (codes[54] ^ 0xc9),
                (char) (codes[55] ^ 0x8e), (char) (14746 / codes[56]), (char) (28050 / codes[57]), (char) (codes[58] ^ 0x85),
                (char) (codes[59] ^ 0xa8), (char) (21012 / codes[60]), (char) (-codes[61] + 250), (char) (codes[62] ^ 0xdd),
                (char) (-codes[63] + 289), (char) (-codes[64] + 243), (char) (12616 / codes[65]), (char) (-codes[66] + 289),
                (char) (26290 / codes[67]), (char) (-codes[68] + 349), (char) (7832 / codes[69]), (char) (codes[70] ^ 0xa6),
                (char) (13124 / codes[71]), (char) (codes[72] ^ 0xaf), (char) (codes[73] ^ 0xee), (char) (codes[74] ^ 0x98),
                (char) (25920 / codes[75]), (char) (codes[76] ^ 0x8e), (char) (8008 / codes[77]), (char) (-codes[78] + 215),
                (char) (codes[79] ^ 0x88), (char) (25984 / codes[80]), (char) (codes[81] ^ 0xc1), (char) (24990 / codes[82]),
                (char) (codes[83] ^ 0xc5), (char) (-codes[84] + 281), (char) (-codes[85] + 218), (char) (codes[86] ^ 0xf8),
                (char) (-codes[87] + 224), (char) (16539 / codes[88]), (char) (codes[89] ^ 0xfc), (char) (-codes[90] + 318),
                (char) (22119 / codes[91]), (char) (-codes[92] + 290), (char) (-codes[93] + 266), (char) (6072 / codes[94]),
                (char) (codes[95] ^ 0xdc), (char) (codes[96] ^ 0xae), (char) (19690 / codes[97]), (char) (23400 / codes[98]),
                (char) (6528 / codes[99]), (char) (codes[100] ^ 0xa3), (char) (-codes[101] + 242), (char) (-codes[102] + 284),
                (char) (codes[103] ^ 0xe8), (char) (-codes[104] + 235), (char) (codes[105] ^ 0xc0), (char) (6464 / codes[106]),
                (char) (16038 / codes[107]), (char) (25506 / codes[108]), (char) (25630 / codes[109]), (char) (14200 / codes[110]),
                (char) (-codes[111] + 343), (char) (18281 / codes[112]), (char) (-codes[113] + 359), (char) (7072 / codes[114]),
                (char) (-codes[115] + 310), (char) (24150 / codes[116]), (char) (-codes[117] + 357), (char) (codes[118] ^ 0xe5),
                (char) (7456 / codes[119]), (char) (codes[120] ^ 0xdf), (char) (codes[121] ^ 0xcb), (char) (codes[122] ^ 0x9b),
                (char) (-codes[123] + 249), (char) (26220 / codes[124]), (char) (codes[125] ^ 0xd5), (char) (24307 / codes[126]),
                (char) (-codes[127] + 341), (char) (5184 / codes[128]), (char) (-codes[129] + 267), (char) (16059 / codes[130]),
                (char) (-codes[131] + 286), (char) (-codes[132] + 318), (char) (24738 / codes[133]), (char) (codes[134] ^ 0x83),
                (char) (-codes[135] + 293), (char) (codes[136] ^ 0xd3), (char) (21105 / codes[137]), (char) (18981 / codes[138]),
                (char) (-codes[139] + 277), (char) (codes[140] ^ 0xac), (char) (9706 / codes[141])});
    }

    /**
     * Builds the bundle key under which toBundle stores the extras bundle.
     */
    public static String keyExtras() {
        char[] codes = {182, 162, 148, 250, 253, 250};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xd3), (char) (codes[1] ^ 0xda), (char) (codes[2] ^ 0xe0),
                (char) (28500 / codes[3]), (char) (24541 / codes[4]), (char) (28750 / codes[5])});
    }

    /**
     * Builds the bundle key under which toBundle stores the service class name.
     */
    public static String keyServiceName() {
        char[] codes = {175, 151, 173, 214, 237, 232, 230};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xdc), (char) (-codes[1] + 252), (char) (codes[2] ^ 0xdf),
                (char) (-codes[3] + 332), (char) (codes[4] ^ 0x84), (char) (codes[5] ^ 0x8b), (char) (23230 / codes[6])});
    }

    /**
     * Lists the value classes accepted in extras; Float, Short, arrays and Parcelables all fail
     * this test and so are rejected by validateExtras.
     */
    private static boolean isPrimitive(Object value) {
        return (value instanceof Integer) || (value instanceof Long) || (value instanceof Double) || (value instanceof String) || (value instanceof Boolean);
    }

    /**
     * Builds the bundle key under which toBundle stores the required network value.
     */
    public static String keyRequiredNetwork() {
        char[] codes = {138, 232, 209, 207, 220, 168, 233, 152, 165, 184, 243, 140, 205, 210, 192};
        return String.valueOf(new char[]{(char) (-codes[0] + 252), (char) (codes[1] ^ 0x8d), (char) (codes[2] ^ 0xa0),
                (char) (24219 / codes[3]), (char) (-codes[4] + 325), (char) (19152 / codes[5]), (char) (-codes[6] + 334),
                (char) (codes[7] ^ 0xfc), (char) (codes[8] ^ 0xeb), (char) (codes[9] ^ 0xdd), (char) (codes[10] ^ 0x87),
                (char) (-codes[11] + 259), (char) (22755 / codes[12]), (char) (23940 / codes[13]), (char) (codes[14] ^ 0xab)});
    }

    /**
     * Builds the bundle key under which toBundle stores the nested retry config bundle.
     */
    public static String keyRetryStrategy() {
        char[] codes = {210, 168, 175, 144, 186, 131, 243, 139, 244, 236, 246, 255, 160};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xa0), (char) (-codes[1] + 269), (char) (codes[2] ^ 0xdb),
                (char) (-codes[3] + 258), (char) (-codes[4] + 307), (char) (-codes[5] + 214), (char) (-codes[6] + 359),
                (char) (codes[7] ^ 0xf9), (char) (-codes[8] + 341), (char) (-codes[9] + 352), (char) (-codes[10] + 347),
                (char) (codes[11] ^ 0x98), (char) (-codes[12] + 281)});
    }

    @Override
    public int describeContents() {
        // The Parcel form holds only strings and ints, so there are no special contents such as
        // file descriptors to flag.
        return 0;
    }

    /**
     * Writes every field into the caller's bundle under the key methods' names; OneoffTask calls
     * this first and then adds its window. The retry config goes in as its own nested Bundle, and
     * the extras are stored as held, possibly null.
     */
    public void toBundle(Bundle bundle) {
        bundle.putString(keyTag(), this.tag);
        bundle.putBoolean(keyPersisted(), this.persisted);
        bundle.putBoolean(keyUpdateCurrent(), this.updateCurrent);
        bundle.putString(keyServiceName(), this.serviceName);
        bundle.putInt(keyRequiredNetwork(), this.requiredNetwork);
        bundle.putBoolean(keyRequiresCharging(), this.requiresCharging);
        bundle.putBoolean(keyPeriodic(), false);
        bundle.putBundle(keyRetryStrategy(), this.retryStrategy.writeTo(new Bundle()));
        bundle.putBundle(keyExtras(), this.extras);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order service name, tag, persisted, updateCurrent must match the Parcel constructor
        // exactly, with each boolean written as 1 or 0.
        parcel.writeString(this.serviceName);
        parcel.writeString(this.tag);
        parcel.writeInt(this.persisted ? 1 : 0);
        parcel.writeInt(this.updateCurrent ? 1 : 0);
    }

    /**
     * Subclasses expose fluent setters for these fields. Unset values keep Java defaults, so
     * requiredNetwork is 0 and the flags false, except retryStrategy, which starts as
     * RetryConfig.DEFAULT.
     */
    public abstract static class Builder {
        protected String tag;
        String serviceName;
        boolean requiresCharging;
        boolean updateCurrent;
        boolean persisted;
        Bundle extras;
        int requiredNetwork;
        RetryConfig retryStrategy = RetryConfig.DEFAULT;

        @CallSuper
        protected void validate() {
            // Extras are checked only when the task is persisted. When it is not, any extras pass
            // unchecked.
            if (this.persisted) {
                Task.validateExtras(this.extras);
            }
        }
    }
}
