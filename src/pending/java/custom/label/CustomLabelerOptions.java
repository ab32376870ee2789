/*
 * Immutable settings for a custom image labeler: a maximum result count, a local model and a
 * remote model, on top of whatever the superclass holds. Instances come from Builder, which
 * requires a non-null local model and starts the result count at 10; build() passes the builder to
 * the package-private constructor, which copies its fields. equals and hashCode both combine the
 * superclass result with the same three fields, which keeps them consistent with each other.
 * toString reports those fields together with super.a().
 */
package custom.label;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_label_custom.zzd;
import com.google.android.gms.internal.mlkit_vision_label_custom.zze;

import javax.annotation.concurrent.Immutable;

import ka.a_2;
import ka.b_2;
import oa.c_2;

/**
 * Configures the custom image labeler.
 */
@Immutable
public class CustomLabelerOptions extends c_2 {

    private final int maxResultCount;
    private final b_2 localModel;
    private final a_2 remoteModel;


    /**
     * Package-private, so code outside the package gets instances only through Builder.build().
     */
    CustomLabelerOptions(Builder builder) {
        super(builder);
        this.maxResultCount = builder.maxResultCount;
        this.localModel = builder.localModel;
        this.remoteModel = builder.remoteModel;
    }

    public final int getMaxResultCount() {
        return this.maxResultCount;
    }

    @RecentlyNullable
    public final b_2 getLocalModel() {
        return this.localModel;
    }

    @RecentlyNullable
    public final a_2 getRemoteModel() {
        return this.remoteModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof CustomLabelerOptions)) {
            return false;
        } else {
            CustomLabelerOptions myObj = (CustomLabelerOptions) obj;
            // Objects.equal treats two null models as equal, so two options that both lack a
            // remote model can still compare equal.
            return super.equals(myObj)
                    && this.maxResultCount == myObj.maxResultCount
                    && Objects.equal(this.localModel, myObj.localModel)
                    && Objects.equal(this.remoteModel, myObj.remoteModel);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                new Object[]{
                        super.hashCode(),
                        this.maxResultCount,
                        this.localModel,
                        this.remoteModel
                });
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        zzd helper = zze.zza(this);
        helper.zza("localModel", this.localModel);
        helper.zzc("maxResultCount", this.maxResultCount);
        // super.a() appears in the output under the confidenceThreshold label.
        helper.zzb("confidenceThreshold", super.a());
        helper.zza("remoteModel", this.remoteModel);
        return helper.toString();
    }

    public static class Builder extends c_2.a_2<CustomLabelerOptions.Builder> {
        /**
         * Default cap on results, copied into the options by build().
         */
        private int maxResultCount = 10;
        private b_2 localModel;
        private a_2 remoteModel;

        public Builder(@RecentlyNonNull b_2 localModel) {
            super();
            // Throws NullPointerException for a null argument, so every Builder created here
            // starts with a non-null localModel.
            Preconditions.checkNotNull(localModel);
            this.localModel = localModel;
        }

        public CustomLabelerOptions build() {
            return new CustomLabelerOptions(this);
        }
    }
}
