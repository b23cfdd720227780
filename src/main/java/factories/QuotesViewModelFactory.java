package factories;

import android.app.Application;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.pdf2.PdfRepository;

import quotes.QuotesViewModel;

/**
 * View model factory; kind 1, the only kind, builds the QuotesViewModel of the quotes screen from
 * a new PdfRepository, the SavedStateHandle of the creation extras (which holds the activity's
 * intent extras) and the application.
 */
public final class QuotesViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;

    public QuotesViewModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        Application application = extras.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY);
        return (T) new QuotesViewModel(new PdfRepository(), SavedStateHandleSupport.createSavedStateHandle(extras), application);
    }
}
