package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of a notice dialog: the text it shows and whether its button accepted it.
 */
public class NoticeViewModel extends ViewModel {
    /**
     * Starts false; only onButtonClick sets it, and nothing here resets it.
     */
    public MutableLiveData<Boolean> accepted = new MutableLiveData<>(false);
    public MutableLiveData<String> text = new MutableLiveData<>();

    public void setMessage(String message) {
        // setValue must run on the main thread.
        text.setValue(message);
    }

    public void onButtonClick() {
        accepted.setValue(true);
    }
}
