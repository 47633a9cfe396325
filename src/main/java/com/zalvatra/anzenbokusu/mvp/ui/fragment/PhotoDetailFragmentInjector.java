/*
 * Stores a provider of FileDecryptPresenter, rather than a single presenter, in
 * PhotoDetailFragment so the fragment can request presenters from it later.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import unnamed.FileDecryptPresenter;

public final class PhotoDetailFragmentInjector {
  public static void setPresenter(com.zalvatra.anzenbokusu.mvp.ui.fragment.PhotoDetailFragment instance, javax.inject.Provider<FileDecryptPresenter> fileDecryptPresenter) {
      instance.presenterProvider = fileDecryptPresenter;
  }
}
