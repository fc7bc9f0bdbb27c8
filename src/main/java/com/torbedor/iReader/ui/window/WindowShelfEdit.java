/*
 * Builds the edit-mode menu from IMenu.initModuleBookShelfEidt items, registers it with
 * ObserverRegistry and attaches it at the bottom. updateMenuItems then rewrites the move and select
 * items as the selection changes.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.AliquotLinearLayout_EX;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.local.fileindex.ObserverRegistry;
import com.torbedor.iReader.ui.extension.view.listener.ModuleListener;

import app.bookmodel.TextLayout;

/**
 * 书架编辑模式时， 底部菜单
 */
public class WindowShelfEdit extends WindowBase {

    public WindowShelfEdit(Context context) {
        super(context);
    }

    private AliquotLinearLayout_EX menuLayout;

    /**
     * Returns false for every point, whatever the coordinates.
     */
    @Override
    protected boolean contains(float x, float y) {
        return false;
    }

    @Override
    public void build(int style) {
        super.build(style);
        enableAnimation();
        menuLayout = new AliquotLinearLayout_EX(getContext());
        menuLayout.setItems(IMenu.initModuleBookShelfEidt(), R.drawable.pop_buttom_bg, true);
        ObserverRegistry.getInstance().registerObserver(menuLayout);
        addButtom(menuLayout);

        setOnTouchListener(new ShelfEditTouchListener(this));
    }
    
    /**
     * Requires build. Item 1's text is rebuilt from selectCount. Item 3 reads "cancel select all"
     * only when every item is selected and the count is nonzero: 3 of 3 gives cancel, while 0 of 0
     * gives select all. With no selection, the item at select.end is disabled.
     */
    public void updateMenuItems(int selectCount,int totalCount){
    	TextLayout move = menuLayout.getItemById(1);
    	move.text = IMenu.file2ShelfHTML(IreaderApplication.getInstance().getString(R.string.Classification_move), selectCount);
    	TextLayout select = menuLayout.getItemById(3);
    	select.text = (selectCount == totalCount && 0 != selectCount) ? IreaderApplication.getInstance().getString(R.string.public_cancel_select_all) : IreaderApplication.getInstance().getString(R.string.public_select_all);
    	if(selectCount == 0){
    		//没有选中任何
    		menuLayout.disableItem(select.end);
    	}
    	menuLayout.updateItem(move);
    	menuLayout.updateItem(select);
    }

    /**
     * Calls made before build are silently ignored, because menuLayout is still null.
     */
    public void setListener_Module(ModuleListener listener_module) {
        if (menuLayout != null) {
            menuLayout.setListener_Module(listener_module);
        }
    }

    public AliquotLinearLayout_EX getAliquot() {
        return menuLayout;
    }
}
