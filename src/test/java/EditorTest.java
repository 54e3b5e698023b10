/*
 * Each test builds a fresh interface through the driver and disposes every window afterwards.
 * Icons are placed with buttons, the popup or drags. Results are read three ways: gatherTokens,
 * whose string always ends in a 6 here; painted holder colours; and the Code Window text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Test;

/**
 * The grid side of the editor: start, placing and moving icons, the popup, Clear All, parsing and
 * the Code Window.
 */
public class EditorTest
{
   /**
    * Compared with driver pixel values, which have the alpha byte removed.
    */
   private static final int GREEN = 0x00ff00, RED = 0xff0000, WHITE = 0xffffff, BACKGROUND = 0xbebe9b;

   private final EditorDriver d = new EditorDriver();

   /**
    * Windows outlive the test otherwise, and the driver's searches over all windows would find
    * them.
    */
   @After
   public void close()
   {
      EditorDriver.closeAll();
   }

   @Test
   public void startOpensTheWindowWithMenusGridButtonsAndCodeWindow() throws Exception
   {
      assertEquals("Chronobot Visual Language Programming Interface", d.ui.getTitle());
      JMenuBar bar = d.ui.getJMenuBar();
      StringBuilder menus = new StringBuilder();
      for(int m = 0; m < bar.getMenuCount(); m++)
      {
         JMenu menu = bar.getMenu(m);
         menus.append(menu.getText() + (menu.isEnabled() ? ":" : "(off):"));
         for(int i = 0; i < menu.getItemCount(); i++)
            menus.append(menu.getItem(i).getText() + ",");
         menus.append(" ");
      }
      assertEquals("File: Edit:Delete,Hard code,Remove Page,Clear All,Show Editor, "
            + "Project:Generate Pages,Show Page Description, Tools(off):None,Draw Page,Connection Tool, ",
            menus.toString());
      StringBuilder commands = new StringBuilder();
      for(JButton b : EditorDriver.find(d.ui.getContentPane(), JButton.class))
         commands.append(b.getActionCommand());
      // Nine buttons in tree order, with commands 0 to 8.
      assertEquals("012345678", commands.toString());
      // twelve empty holders a row, then the background
      assertEquals(WHITE, d.holderColor(11));
      assertEquals(WHITE, d.holderColor(12));
      assertEquals(BACKGROUND, d.pixel(12 * 41 + 1, 20));
      assertEquals("", d.code());
   }

   @Test
   public void anIconButtonAppendsItsIconToTheNextFreeHolder() throws Exception
   {
      d.icons(VlParser.LIST, VlParser.BID);
      // gatherTokens lists the filled holders' tokens in order, each followed by a space.
      assertEquals("1 2 6 ", d.ui.gatherTokens());
   }

   @Test
   public void draggingAPlacedIconOntoAnotherSwapsThem() throws Exception
   {
      d.icons(1, 2, 3);
      // x 102 / 41 = 2, so holder 0 (token 1) swaps with holder 2 (token 3).
      d.drag(20, 20, 102, 20);
      assertEquals("3 2 1 6 ", d.ui.gatherTokens());
      // a drop on an empty holder moves nothing
      d.drag(20, 20, 143, 20);
      assertEquals("3 2 1 6 ", d.ui.gatherTokens());
      // the right edge of the third holder is still the third holder
      d.drag(120, 20, 20, 20);
      assertEquals("1 2 3 6 ", d.ui.gatherTokens());
   }

   @Test
   public void popupDeleteDuplicateAndNegate() throws Exception
   {
      d.icons(1, 2, 3);
      // Holder 1 is popped at (61, 20). Delete closes the gap, Duplicate inserts a copy after the
      // holder, and Negate inserts a 0 before it.
      d.popup(1, "Delete");
      assertEquals("1 3 6 ", d.ui.gatherTokens());
      d.popup(0, "Duplicate");
      assertEquals("1 1 3 6 ", d.ui.gatherTokens());
      d.popup(1, "Negate");
      assertEquals("1 0 1 3 6 ", d.ui.gatherTokens());
      // on an empty holder both change nothing
      d.popup(20, "Delete");
      d.popup(20, "Duplicate");
      d.icons(2);
      assertEquals("1 0 1 3 2 6 ", d.ui.gatherTokens());
   }

   @Test
   public void shiftingKeepsTheNextIconRightAfterTheLast() throws Exception
   {
      d.icons(4, 5);
      d.popup(1, "Duplicate");
      d.icons(1);
      assertEquals("4 5 5 1 6 ", d.ui.gatherTokens());
      d.popup(0, "Negate");
      d.icons(2);
      assertEquals("0 4 5 5 1 2 6 ", d.ui.gatherTokens());
      // Edit > Delete acts on the holder last hovered, here the first
      d.menu("Delete");
      d.popup(4, "Delete");
      d.icons(3);
      assertEquals("4 5 5 1 3 6 ", d.ui.gatherTokens());
   }

   @Test
   public void clearAllEmptiesTheGrid() throws Exception
   {
      d.icons(4, 5);
      d.menu("Generate Pages");
      // Clear All runs after a parse so it must also reset the holder colour and the Code Window.
      d.menu("Clear All");
      assertEquals("6 ", d.ui.gatherTokens());
      assertEquals(WHITE, d.holderColor(0));
      assertEquals("", d.code());
   }

   @Test
   public void generatePagesParsesTheGridIntoTheCodeWindow() throws Exception
   {
      d.icons(1, 2, 3, 4);
      d.menu("Generate Pages");
      // The Code Window repeats the token line before the command descriptions.
      assertEquals("1 2 3 4 6 \n List_Bid_Rooms\nLogin\n", d.code());
      for(int i = 0; i < 4; i++)
         assertEquals(GREEN, d.holderColor(i));
      assertEquals(WHITE, d.holderColor(4));
   }

   @Test
   public void aParseErrorTurnsTheUnknownHolderRed() throws Exception
   {
      // On a failed parse only the holder at the error index turns red; holders before it stay
      // white, not green.
      d.icons(VlParser.USER, VlParser.LOGIN);
      d.menu("Generate Pages");
      assertEquals(RED, d.holderColor(0));
      assertEquals(WHITE, d.holderColor(1));
      assertEquals("8 4 6 \nERROR!!!\n", d.code());
      d.menu("Clear All");
      d.icons(VlParser.LOGIN, VlParser.SEARCH);
      d.menu("Generate Pages");
      assertEquals(WHITE, d.holderColor(0));
      assertEquals(RED, d.holderColor(1));
   }

   @Test
   public void showEditorShowsTheCodeWindow() throws Exception
   {
      // Hiding first means the assertion can only pass if the menu shows the window again.
      for(Window w : Window.getWindows())
         if(w instanceof CodeWindow)
            w.setVisible(false);
      d.menu("Show Editor");
      boolean shown = false;
      for(Window w : Window.getWindows())
         shown |= w instanceof CodeWindow && w.isVisible();
      assertTrue(shown);
   }
}
