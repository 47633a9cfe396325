/*
 * Subscribes to ReportStatus results and passes every error, with the subscriber's context, to
 * ThrowableMerger, always returning true from handleError.
 */
package unnamed;

/**
 * Hands errors over to {@link ThrowableMerger}.
 */
class ErrorDialogSubscriber extends BaseSubscriber<ReportStatus> {

    public ErrorDialogSubscriber(Context2 context2, boolean showToast) {
        super(context2, true, showToast);
    }

    @Override
    protected boolean handleError(Throwable e) {
        ThrowableMerger.handle(getContext(), e);
        return true;
    }
}
