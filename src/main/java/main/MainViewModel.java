package main;

import androidx.lifecycle.ViewModel;

/** The main screen's view model; it holds no state yet. */
public final class MainViewModel extends ViewModel {
}
