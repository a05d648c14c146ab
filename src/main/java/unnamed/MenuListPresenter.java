/*
 * Shows a MenuBuilder as a list. A MenuAdapter supplies the rows for an ExpandedMenuView, and each
 * click goes back to the menu's performItemAction with this presenter as the source. Selecting a
 * submenu opens a dialog that has its own nested MenuListPresenter and a MenuDialogHelper as its
 * callback. Close events go to the stored callback. The list view's hierarchy state is saved and
 * restored under a single bundle key.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class MenuListPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
   public Context context;
   public MenuBuilder menu;
   public ExpandedMenuView menuView;
   public final int itemLayoutRes;
   public LayoutInflater inflater;
   public MenuCallback callback;
   public MenuAdapter adapter;

   public MenuListPresenter(ContextWrapper contextwrapper, int layoutId) {
      this.itemLayoutRes = layoutId;
      this.context = contextwrapper;
      this.inflater = LayoutInflater.from(this.context);
   }

   @Override
   public void initForMenu(Context context1, MenuBuilder menubuilder) {
      // A new context and inflater are taken only when a context is already present. The menu is
      // stored and the adapter refreshed in every case.
      if (this.context != null) {
         this.context = context1;
         if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
         }
      }

      this.menu = menubuilder;
      if (this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }
   }

   @Override
   public void setCallback(MenuCallback callback) {
      throw null;
   }

   @Override
   public void updateMenuView(boolean cleared) {
      // Refreshing the adapter is enough to redraw the list; the cleared flag is not used.
      if (this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

   }

   @Override
   public boolean onSubMenuSelected(MenuBuilderHolder mbh) {
      // A submenu with no visible items opens no dialog and returns false, so the caller handles
      // the selection.
      if (!mbh.hasVisibleItems()) {
         return false;
      } else {
         MenuDialogHelper mdh = new MenuDialogHelper();
         mdh.menuBuilder = mbh;
         MultiTypeHolder mth = new MultiTypeHolder(mbh.context);
         // The nested presenter is built on the dialog builder's context with the standard
         // list-item layout. Its callback is the dialog helper, so close events from the submenu
         // go to that helper and not to this presenter.
         MenuListPresenter mlp = new MenuListPresenter(((AlertParams)mth.params).context, Layouts.abc_list_menu_item_layout);
         mdh.menu = mlp;
         mlp.callback = mdh;
         // The presenter is registered with the submenu before the adapter is read, and an adapter
         // the presenter already holds is reused instead of replaced.
         mbh.addMenuPresenter(mdh.menu, mbh.context);
         if (mdh.menu.adapter == null) {
            mdh.menu.adapter = new MenuAdapter(mdh.menu);
         }

         MenuAdapter adapter = mdh.menu.adapter;
         AlertParams params = (AlertParams)mth.params;
         params.adapter = adapter;
         params.clickListener = mdh;
         View headerView = mbh.headerView;
         // A custom header view takes precedence; the icon and title are used only when the
         // submenu has no header view.
         if (headerView != null) {
            params.customTitleView = headerView;
         } else {
            params.icon = mbh.headerIcon;
            params.title = mbh.headerTitle;
         }

         params.keyListener = mdh;
         // The dialog is created only after the adapter, listeners and header are set in the
         // params, and the helper receives dismiss events.
         mdh.dialog = mth.create();
         mdh.dialog.setOnDismissListener(mdh);
         WindowManager.LayoutParams attrs = mdh.dialog.getWindow().getAttributes();
         attrs.type = 1003;
         attrs.flags |= 0x20000;
         mdh.dialog.show();
         // The callback hears about the submenu only after the dialog is shown; true reports the
         // selection as handled.
         if (this.callback != null) {
            this.callback.onOpenSubMenu(mbh);
         }

         return true;
      }
   }

   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      if (this.callback != null) {
         this.callback.onCloseMenu(menu, allMenusAreClosing);
      }

   }

   @Override
   public int getId() {
      return 0;
   }

   /**
    * This presenter never marks action items and never expands or collapses item action views, so
    * all three return false.
    */
   @Override
   public boolean flagActionItems() {
      return false;
   }

   @Override
   public boolean expandItem(MenuEntry menuItemImpl) {
      return false;
   }

   @Override
   public boolean collapseItemActionView(MenuEntry menuItemImpl) {
      return false;
   }

   @Override
   public Parcelable onSaveInstanceState() {
      // With no menu view there is nothing to save and null is returned; otherwise the view
      // hierarchy goes into a SparseArray stored under "android:menu:list".
      if (this.menuView == null) {
         return null;
      } else {
         Bundle state = new Bundle();
         SparseArray<Parcelable> array = new SparseArray();
         if (this.menuView != null) {
            this.menuView.saveHierarchyState(array);
         }
         state.putSparseParcelableArray("android:menu:list", array);
         return state;
      }
   }

   @Override
   public void onRestoreInstanceState(Parcelable state) {
      // The state must be the Bundle produced by onSaveInstanceState; a bundle without the key
      // leaves the view unchanged.
      Bundle bundle = (Bundle)state;
      SparseArray<Parcelable> sparseArray = bundle.getSparseParcelableArray("android:menu:list");
      if (sparseArray != null) {
         this.menuView.restoreHierarchyState(sparseArray);
      }

   }

   @Override
   public void onItemClick(AdapterView<?> adapterview, View view, int id_, long menuPresenter) {
      // The clicked position indexes the adapter directly, and the item is performed with this
      // presenter as the source and 0 as the flags.
      this.menu.performItemAction(this.adapter.getItem(id_), this, 0);
   }
}
