package com.elvodex.ui;

/**
 * Edit mode of the favourites: started by a long press on an item (which can then be dragged to
 * the trash), it shows the "-" badges until cancelled.
 */
public class EditController {
    private final SlideMenuView menu;
    private boolean editing;

    EditController(SlideMenuView menu) {
        this.menu = menu;
    }

    public boolean isEditing() {
        return editing;
    }

    public void startEdit(int index) {
        editing = true;
        SlideMenuView.getStates(menu)[SlideMenuView.getCurrentIndex(menu)].removeMode = true;
        FavoriteCurveGridView favorites = (FavoriteCurveGridView) SlideMenuView.getWindows(menu)[1];
        favorites.getAdapter().notifyDataSetChanged();
        favorites.startDrag(index);
    }

    public void cancelEdit() {
        editing = false;
        for (MenuState state : SlideMenuView.getStates(menu)) {
            state.removeMode = false;
        }
        SlideMenuView.getWindows(menu)[1].getAdapter().notifyDataSetChanged();
    }
}
