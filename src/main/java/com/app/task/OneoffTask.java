/*
 * Describes a task that runs once inside a time window bounded by windowStart and windowEnd, on
 * top of the shared Task fields. OneoffBuilder collects the settings. Its validate rejects a
 * missing or non-positive end and derives or clamps the start, and build then passes the builder
 * to the constructor. The finished task can be copied into a Bundle with toBundle or sent through
 * a Parcel. In the Parcel the window values follow the Task fields in end-then-start order, and
 * the Parcel constructor reads them back in that same order.
 */
package com.app.task;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.gcm.GcmTaskService;

import app.push.OneoffTaskErrors;
import app.push.OneoffTaskStrings;

public class OneoffTask extends Task {

    /**
     * Lets Android recreate a OneoffTask from a Parcel through the Parcel constructor, so that
     * constructor's read order must stay in step with writeToParcel.
     */
    public static final Parcelable.Creator<OneoffTask> CREATOR = new Parcelable.Creator<OneoffTask>() {
        @Override
        public OneoffTask createFromParcel(Parcel parcel) {
            return new OneoffTask(parcel);
        }

        @Override
        public OneoffTask[] newArray(int size) {
            return new OneoffTask[size];
        }
    };
    /**
     * Both bounds start at -1, the value validate treats as not set; a constructed task keeps
     * these only until a constructor overwrites them.
     */
    protected long windowEnd = -1;
    protected long windowStart = -1;

    /**
     * Task fields are read first through super, then the end before the start, mirroring
     * writeToParcel; swapping the two reads would silently swap the bounds.
     */
    OneoffTask(Parcel parcel) {
        super(parcel);
        this.windowEnd = parcel.readLong();
        this.windowStart = parcel.readLong();
    }

    public OneoffTask(OneoffBuilder builder) {
        super(builder);
        this.windowEnd = builder.windowEnd;
        // The start is clamped to the end again here, so even a builder that skipped validate
        // yields start no later than end: start 50 with end 30 gives 30.
        this.windowStart = Math.min(builder.windowStart, this.windowEnd);
    }

    public long getWindowStart() {
        return this.windowStart;
    }

    public long getWindowEnd() {
        return this.windowEnd;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putLong(OneoffTaskStrings.keyWindowEnd(), this.windowEnd);
        bundle.putLong(OneoffTaskStrings.keyWindowStart(), this.windowStart);
    }

    @Override
    public String toString() {
        return super.toString() + OneoffTaskStrings.windowEndLabel() + getWindowEnd()
                + OneoffTaskStrings.windowStartLabel() + getWindowStart();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Task writes its fields first, so the Task Parcel constructor consumes its share before
        // this class reads the two longs.
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.windowEnd);
        parcel.writeLong(this.windowStart);
    }

    public static class OneoffBuilder extends Builder {
        private long windowEnd = -1;
        private long windowStart = -1;

        public OneoffBuilder() {
            // One-off tasks replace a pending task by default.
            this.updateCurrent = true;
        }

        public OneoffBuilder setPersisted(boolean isPersisted) {
            this.persisted = isPersisted;
            return this;
        }

        public OneoffBuilder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        /**
         * Runs the Task checks first, then the window rules in order. The -1 test comes before the
         * zero-or-below test, so an unset end gets its own message, while any other end of 0 or
         * less is rejected with its value appended. A missing start becomes the float product
         * truncated to a long: end 3600 gives 360, end 15 gives 1.
         */
        @Override
        protected void validate() {
            super.validate();
            if (this.windowEnd == -1) {
                throw new IllegalArgumentException(OneoffTaskErrors.messageWindowEndNotSet());
            } else if (this.windowEnd <= 0) {
                throw new IllegalArgumentException(OneoffTaskErrors.messageWindowEndInvalid() + this.windowEnd);
            } else if (this.windowStart == -1) {
                // Without an explicit start, the window opens at a tenth of its end
                this.windowStart = (long) (this.windowEnd * 0.1f);
            } else if (this.windowStart > this.windowEnd) {
                // A start past the end is pulled back to it: start 500 with end 300 becomes 300,
                // leaving a zero-length window.
                this.windowStart = this.windowEnd;
            }
        }

        public OneoffBuilder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public OneoffBuilder setWindowEnd(long windowEnd) {
            this.windowEnd = windowEnd;
            return this;
        }

        public OneoffBuilder setService(Class<? extends GcmTaskService> cls) {
            this.serviceName = cls.getName();
            return this;
        }

        public OneoffBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public OneoffBuilder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public OneoffTask build() {
            // Validation runs before construction, so bad settings throw IllegalArgumentException
            // and no task is created; it also fills in a missing start, which the constructor then
            // copies.
            validate();
            return new OneoffTask(this);
        }
    }
}
