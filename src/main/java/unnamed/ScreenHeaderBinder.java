/*
 * Holds a ToolbarModel created in the constructor and registers it with the owner's registry in
 * onInitialize. It copies the screen arguments' title and subtitle only when they are non-null, so
 * existing values are otherwise kept. getHeader runs checkInitialized before returning the model.
 */
package unnamed;

public final class ScreenHeaderBinder extends InitializableFragment {

    public final ToolbarModel header;

    public ScreenHeaderBinder(BackgroundJob backgroundJob) {
        super(backgroundJob);
        header = new ToolbarModel();
    }

    @Override
    public final void onInitialize() {
        getOwner().getRegistry().register(this.header);
        ScreenArguments arguments = getScreenArguments();
        String screenTitle = arguments.getTitle();
        if (screenTitle != null) {
            this.header.setTitle(screenTitle);
        }
        String screenSubtitle = arguments.getSubtitle();
        if (screenSubtitle != null) {
            this.header.setSubtitle(screenSubtitle);
        }
    }

    public final ToolbarModel getHeader() {
        checkInitialized();
        return header;
    }
}
