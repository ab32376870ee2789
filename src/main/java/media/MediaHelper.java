package media;

import com.mingle.twine.net.jobs.MediaUploadJob;

/** The queue of the user's media uploads. */
public class MediaHelper {

    /** Goes on with the uploads stored as pending. */
    public void resume() {
        MediaUploadJob.scheduleUploads();
    }
}
