/*
 * Builds one VLInterface and drives it from the test thread the way a user would, sending every
 * Swing action through invokeAndWait so each call returns only after the event thread has handled
 * it. Holders are addressed by index and turned into pixels on a 41-pixel pitch, twelve to a row.
 * Mouse events go straight to the center component, and colours are read by painting that
 * component into an image. Dialogs are answered by a polling thread that answer must start before
 * the action that opens them. code, popup and answer search every window, so closeAll must run
 * between tests.
 */
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives a VLInterface made as main makes it, through its menus, icon buttons, popup items and
 * mouse, the way a user does.
 */
class EditorDriver
{
   /**
    * Built on the constructing thread; every later interaction goes through onEdt.
    */
   final VLInterface ui = new VLInterface();

   /**
    * invokeAndWait blocks until r has run on the event thread, which keeps queued clicks and mouse
    * events in step order. It throws if called from the event thread itself.
    */
   static void onEdt(Runnable r) throws Exception
   {
      SwingUtilities.invokeAndWait(r);
   }

   /**
    * Depth-first: a component is added before its descendants, so the result follows tree order.
    * isInstance also matches subclasses.
    */
   static <T> List<T> find(Container root, Class<T> type)
   {
      List<T> found = new ArrayList<T>();
      for(Component c : root.getComponents())
      {
         if(type.isInstance(c))
            found.add(type.cast(c));
         // Every Swing component is a Container, so this descends through all of them.
         if(c instanceof Container)
            found.addAll(find((Container)c, type));
      }
      return found;
   }

   /** Disposes every window, the Code Window and dialogs included. */
   static void closeAll()
   {
      for(Window w : Window.getWindows())
         w.dispose();
   }

   /**
    * Menus and items are scanned in order and only the first item with this text is clicked. A
    * label that matches no item fails the test.
    */
   void menu(String label) throws Exception
   {
      JMenuBar bar = ui.getJMenuBar();
      for(int m = 0; m < bar.getMenuCount(); m++)
         for(int i = 0; i < bar.getMenu(m).getItemCount(); i++)
            if(bar.getMenu(m).getItem(i).getText().equals(label))
            {
               JMenuItem item = bar.getMenu(m).getItem(i);
               onEdt(item::doClick);
               return;
            }
      fail("no menu item " + label);
   }

   /** Clicks the icon button of each token in turn. */
   void icons(int... tokens) throws Exception
   {
      // "" + token gives the decimal text, for example "3", which is compared with each button's
      // action command. A token with no button is skipped silently.
      for(int token : tokens)
         for(JButton b : find(ui.getContentPane(), JButton.class))
            if(b.getActionCommand().equals("" + token))
               onEdt(b::doClick);
   }

   /** The grid, or the page view when it is shown. */
   Component center()
   {
      // The cast assumes the content pane keeps a BorderLayout. Otherwise this throws
      // ClassCastException.
      return ((BorderLayout)ui.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
   }

   /**
    * dispatchEvent delivers the event directly to the component, so x and y are relative to it and
    * no real pointer is involved.
    */
   void mouse(int id, int x, int y, boolean popup) throws Exception
   {
      Component p = center();
      int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
      int mask = popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
      onEdt(() -> p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), mask, x, y, 1, popup, button)));
   }

   /**
    * For drag(20, 20, 102, 20), the drags land at (61, 20) and then (102, 20). The midpoint uses
    * integer division.
    */
   void drag(int x1, int y1, int x2, int y2) throws Exception
   {
      mouse(MouseEvent.MOUSE_PRESSED, x1, y1, false);
      mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, false);
      mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, false);
      mouse(MouseEvent.MOUSE_RELEASED, x2, y2, false);
   }

   /** Hovers over a holder, right-clicks it and chooses label from the popup. */
   void popup(int holder, String label) throws Exception
   {
      // Holder 13 gives x = 1*41+20 = 61 and y = 1*41+20 = 61, the centre of row 1, column 1. The
      // move comes first so the grid records this holder as hovered.
      int x = holder % 12 * 41 + 20, y = holder / 12 * 41 + 20;
      mouse(MouseEvent.MOUSE_MOVED, x, y, false);
      mouse(MouseEvent.MOUSE_PRESSED, x, y, true);
      mouse(MouseEvent.MOUSE_RELEASED, x, y, false);
      for(Window w : Window.getWindows())
         for(JMenuItem item : find(w, JMenuItem.class))
            if(item.isShowing() && item.getText().equals(label))
            {
               // The item's parent is hidden as well so a later search, which only takes showing
               // items, cannot pick up this stale menu.
               onEdt(() -> { item.doClick(); item.getParent().setVisible(false); });
               return;
            }
      fail("no popup item " + label);
   }

   /** The colour at x, y as the shown panel paints it. */
   int pixel(int x, int y) throws Exception
   {
      // A zero width or height makes the BufferedImage constructor throw.
      Component p = center();
      BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
      onEdt(() -> p.paint(img.getGraphics()));
      // The mask drops the alpha byte, so the value compares with 24-bit constants.
      return img.getRGB(x, y) & 0xffffff;
   }

   /** The colour of a holder's left border. */
   int holderColor(int holder) throws Exception
   {
      // Takes the holder's left edge column at mid-height. Holder 12 reads pixel (0, 61).
      return pixel(holder % 12 * 41, holder / 12 * 41 + 20);
   }

   String code()
   {
      // Disposed windows are no longer displayable, so Code Windows left closed by closeAll are
      // skipped.
      for(Window w : Window.getWindows())
         if(w instanceof CodeWindow && w.isDisplayable())
            return ((CodeWindow)w).codeArea.getText();
      return null;
   }

   /** Removes result/name.jsp and gives its path. */
   static String fresh(String name)
   {
      File f = new File("result/" + name + ".jsp");
      // A missing file is fine, since the delete result is ignored. The same call clears files
      // before a test and removes them after.
      f.delete();
      return f.getPath();
   }

   /** The content of result/name.jsp. */
   static String result(String name) throws Exception
   {
      // Bytes are decoded with the platform default charset.
      return new String(Files.readAllBytes(Paths.get("result", name + ".jsp")));
   }

   /** Answers the next input dialog with text, or cancels it when text is null. */
   static void answer(String text)
   {
      // The thread polls every 20 ms and takes the first showing JDialog. It keeps polling until a
      // dialog appears. Button 0 is treated as confirm and button 1 as cancel, in find's tree
      // order.
      new Thread(() -> {
         while(true)
         {
            for(Window w : Window.getWindows())
               if(w instanceof JDialog && w.isShowing())
               {
                  SwingUtilities.invokeLater(() -> {
                     if(text != null)
                        find((JDialog)w, JTextField.class).get(0).setText(text);
                     find((JDialog)w, JButton.class).get(text == null ? 1 : 0).doClick();
                  });
                  return;
               }
            try { Thread.sleep(20); } catch(InterruptedException e) { return; }
         }
      }).start();
   }

   /** A private list of the page view: its loose icon groups, its lines or its pages. */
   @SuppressWarnings("unchecked")
   <T> List<T> view(String field) throws Exception
   {
      // The list returned is the panel's own object, so it reflects later changes to the view. The
      // unchecked cast fails only when an element of the wrong type is used.
      Field f = PageDescriptionPanel.class.getDeclaredField(field);
      f.setAccessible(true);
      return (List<T>)f.get(ui.pdp);
   }

   List<VLIconGroup> groups() throws Exception
   {
      return view("iconGroups");
   }

   /**
    * Drags group index (Tools > None) so that its top left corner ends at x, y. The press is on a
    * point of the group that no earlier group covers, as the view picks the first group it finds.
    */
   void moveGroup(int index, int x, int y) throws Exception
   {
      // Points are tried column by column at odd offsets from the group's corner, two pixels
      // apart. The drop point is where the centre would lie with the top left at x, y.
      List<VLIconGroup> groups = groups();
      VLIconGroup g = groups.get(index);
      int w = (int)g.getWidth(), h = (int)g.getHeight();
      for(int px = (int)g.getX() + 1; px < g.getMaxX(); px += 2)
         for(int py = (int)g.getY() + 1; py < g.getMaxY(); py += 2)
         {
            boolean covered = false;
            for(int k = 0; k < index; k++)
               covered |= groups.get(k).contains(px, py);
            if(!covered)
            {
               drag(px, py, x + w / 2, y + h / 2);
               return;
            }
         }
      fail("group " + index + " is covered");
   }
}
