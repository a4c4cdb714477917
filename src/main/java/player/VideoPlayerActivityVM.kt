package player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.binge.model.BingeVideoId

/** The player activity's view model, shared by its fragments: the video being played. */
class VideoPlayerActivityVM : ViewModel() {
    val videoItem = MutableLiveData<BingeVideoId>()
}
