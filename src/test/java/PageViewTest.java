/*
 * Drives the page view that Generate Pages builds from the parsed grid. showGroups first spreads
 * the icon groups in rows from y = 350, so later drags can use known coordinates. Draw Page and
 * Connection Tool drags then make pages and connections, with page names answered by the driver's
 * dialog thread. Results are read from the panel's private lists through reflection, from its
 * pages after generatePages, and from result files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The page view of the editor: groups, connections, pages, Remove Page, Hard code and Generate Pages. */
public class PageViewTest
{
   private final EditorDriver d = new EditorDriver();

   @After
   public void close()
   {
      EditorDriver.closeAll();
   }

   /** Parses the icons, shows the page view and lays its groups out in rows below where they start. */
   private void showGroups(int... tokens) throws Exception
   {
      d.icons(tokens);
      d.menu("Generate Pages");
      d.menu("Show Page Description");
      d.menu("None");
      // The groups list is read again each pass because it is the panel's live list. With width
      // 120, groups land at x 0, 160 and 320. A fourth would end at 600, past 500, so it wraps to
      // x 0 and y 400.
      for(int g = 0, x = 0, y = 350; g < d.groups().size(); g++)
      {
         int width = (int)d.groups().get(g).getWidth();
         if(x + width > 500)
         {
            x = 0;
            y += 50;
         }
         d.moveGroup(g, x, y);
         x += width + 40;
      }
   }

   private void drawPage(String name, int x1, int y1, int x2, int y2) throws Exception
   {
      d.menu("Draw Page");
      // The poller starts before the drag so it is already waiting when the name dialog opens.
      EditorDriver.answer(name);
      d.drag(x1, y1, x2, y2);
   }

   private String names(List<VLIconGroup> groups)
   {
      StringBuilder names = new StringBuilder();
      for(VLIconGroup g : groups)
         names.append(g.getFunctionDescription().trim() + " ");
      return names.toString();
   }

   @Test
   public void showPageDescriptionShowsOneGroupPerCommandThatNoneMoves() throws Exception
   {
      // before Generate Pages there is no page view to show
      d.menu("Show Page Description");
      // Menu 3 is Tools.
      assertFalse(d.ui.getJMenuBar().getMenu(3).isEnabled());
      d.icons(1, 2, 3, 4);
      d.menu("Generate Pages");
      d.menu("Show Page Description");
      assertSame(d.ui.pdp, d.center());
      assertTrue(d.ui.getJMenuBar().getMenu(3).isEnabled());
      List<VLIconGroup> groups = d.groups();
      assertEquals("List_Bid_Rooms Login ", names(groups));
      assertEquals(120, groups.get(0).getWidth(), 0);
      assertEquals(0x00ff00, groups.get(0).getColor().getRGB() & 0xffffff);
      assertEquals(0x0000ff, groups.get(1).getColor().getRGB() & 0xffffff);
      VLIconGroup login = groups.get(1);
      d.menu("None");
      // The press point is chosen by moveGroup so no earlier group covers it.
      d.moveGroup(1, 300, 350);
      assertEquals(300, login.getX(), 0);
      assertEquals(350, login.getY(), 0);
      // a page moves with its groups
      drawPage("P", 290, 340, 350, 400);
      d.menu("None");
      // The press at (295, 345) is inside the page but above and left of the group at (300, 350),
      // so the page is picked. Both page and group shift by 80: the page to 370 and the group from
      // 300 to 380.
      d.drag(295, 345, 400, 380);
      assertEquals(370, d.<Page>view("pages").get(0).getX(), 0);
      assertEquals(380, login.getX(), 0);
      // a drag from empty space moves nothing
      d.drag(100, 200, 150, 250);
      assertEquals(370, d.<Page>view("pages").get(0).getX(), 0);
   }

   @Test
   public void connectionToolMakesDependentsAndLinksPages() throws Exception
   {
      // Groups are Add_New_Bid_Room at x 0 and Login to its right.
      showGroups(2, 3, 4);
      d.menu("Connection Tool");
      // A drag from the first group to the second gives the source a named connection and marks
      // the target as connected to.
      d.drag(10, 360, 130, 370);
      assertEquals(Arrays.asList("Login"), d.groups().get(0).getConnections());
      assertTrue(d.groups().get(1).isConnectedTo());
      assertFalse(d.groups().get(0).isConnectedTo());
      assertEquals(1, d.view("connections").size());
      drawPage("A", 0, 345, 90, 395);
      drawPage("B", 115, 345, 170, 395);
      d.menu("Connection Tool");
      // Both ends lie inside the pages rather than the groups, so this links page A to page B.
      d.drag(5, 390, 160, 390);
      d.ui.pdp.generatePages();
      assertEquals(Arrays.asList("B"), d.ui.pdp.getPages().get(0).getLinks());
      assertTrue(d.ui.pdp.getPages().get(1).getLinks().isEmpty());
   }

   @Test
   public void drawPageTakesTheGroupsAndLinesInsideUnlessCancelled() throws Exception
   {
      showGroups(2, 3, 4, 1, 5);
      d.menu("Connection Tool");
      d.drag(10, 360, 130, 370);
      // A null answer cancels the dialog, so the groups and the connection stay loose.
      drawPage(null, 0, 345, 170, 395);
      assertEquals(3, d.groups().size());
      assertEquals(0, d.view("pages").size());
      // drawn from the bottom right corner
      drawPage("P", 170, 395, 0, 345);
      // The page takes the two connected groups inside it together with their connection line.
      assertEquals("List_Categories ", names(d.groups()));
      assertEquals(0, d.view("connections").size());
      d.ui.pdp.generatePages();
      PageDescription page = d.ui.pdp.getPages().get(0);
      assertEquals("P", page.getName());
      assertEquals("Add_New_Bid_Room", page.getFunctions().get(0).getName());
      assertEquals("Login", page.getFunctions().get(0).getDependents().get(0).getName());
      // The dependent Login is kept both under Add_New_Bid_Room and as a function flagged
      // dependent.
      assertTrue(page.getFunctions().get(1).isDependent());
   }

   @Test
   public void removePageReturnsItsGroupsBeforeAndAfterGeneratePages() throws Exception
   {
      File page = new File("result/P.jsp");
      page.delete();
      d.icons(2, 3);
      d.menu("Generate Pages");
      d.menu("Show Page Description");
      drawPage("P", 0, 0, 450, 400);
      assertEquals(0, d.groups().size());
      // "0" answers Remove Page's prompt.
      EditorDriver.answer("0");
      d.menu("Remove Page");
      assertEquals(1, d.groups().size());
      d.menu("Generate Pages");
      assertTrue(d.ui.pdp.getPages().isEmpty());
      assertFalse(page.exists());
      drawPage("P", 0, 0, 450, 400);
      d.menu("Generate Pages");
      // Generating twice must not add a second page.
      d.menu("Generate Pages");
      assertEquals(1, d.ui.pdp.getPages().size());
      // generated again into an emptied result/, the page has its header again
      page.delete();
      d.menu("Generate Pages");
      assertTrue(EditorDriver.result("P").contains("<title>P</title>"));
      EditorDriver.answer("0");
      d.menu("Remove Page");
      assertEquals(1, d.groups().size());
      d.menu("Generate Pages");
      assertTrue(d.ui.pdp.getPages().isEmpty());
      page.delete();
      // Also removes any Add_New_Bid_Room result.
      EditorDriver.fresh("Add_New_Bid_Room");
   }

   @Test
   public void generatePagesWritesEachPageAndFunctionOnceWithItsLinks() throws Exception
   {
      String[] files = {"Rooms", "Home", "List_Bid_Rooms", "Remove_Bid_Room", "List_Categories", "Login", "Add_New_Bid_Room"};
      for(String f : files)
         EditorDriver.fresh(f);
      // LIST BID ROOM, NEGATE BID ROOM, LIST CATEGORY in the first row; BID ROOM, LOGIN in the second
      showGroups(1, 2, 3, 0, 2, 3, 1, 5, 2, 3, 4);
      d.menu("Connection Tool");
      // Both drags start in List_Bid_Rooms: one ends in Remove_Bid_Room, the other in
      // List_Categories.
      d.drag(10, 360, 170, 370);
      d.drag(20, 380, 330, 385);
      drawPage("Rooms", 0, 345, 410, 395);
      drawPage("Home", 0, 396, 170, 445);
      d.menu("Connection Tool");
      // A drag from Home up into Rooms links Home to Rooms.
      d.drag(5, 440, 5, 390);
      d.menu("Generate Pages");
      String rooms = EditorDriver.result("Rooms");
      // A split length of 2 means exactly one title, so Rooms was written once.
      assertEquals(2, rooms.split("<title>").length);
      assertTrue(rooms.contains("action=\"List_Bid_Rooms.jsp\""));
      // Home's link sends its handlers to Rooms.jsp
      assertTrue(rooms.indexOf("</html>") < rooms.indexOf("bidRoomName"));
      assertTrue(rooms.contains("userName"));
      // A split length of 3 means two forms in Home post to Rooms.jsp.
      assertEquals(3, EditorDriver.result("Home").split("action=\"Rooms.jsp\"").length);
      String list = EditorDriver.result("List_Bid_Rooms");
      assertTrue(list.contains("<a href=\"Remove_Bid_Room.jsp?brId="));
      assertTrue(list.contains("<a href=\"List_Categories.jsp?brId="));
      // Pages reached by connections get their own files, each with one title. The functions of
      // the linked Home page do not get files of their own.
      assertEquals(2, EditorDriver.result("Remove_Bid_Room").split("<title>").length);
      assertEquals(2, EditorDriver.result("List_Categories").split("<title>").length);
      assertFalse(new File("result/Login.jsp").exists());
      assertFalse(new File("result/Add_New_Bid_Room.jsp").exists());
      for(String f : files)
         EditorDriver.fresh(f);
   }

   @Test
   public void hardCodeGoesBackToTheGrid() throws Exception
   {
      d.icons(4);
      d.menu("Generate Pages");
      d.menu("Show Page Description");
      d.menu("Hard code");
      assertNotSame(d.ui.pdp, d.center());
      assertFalse(d.ui.getJMenuBar().getMenu(3).isEnabled());
      // Going back keeps the grid's tokens.
      assertEquals("4 6 ", d.ui.gatherTokens());
   }
}
