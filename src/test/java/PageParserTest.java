/*
 * Checks generated JSP text by rebuilding it from the templates directory plus the literal
 * fragments below. Both templates/ and result/ are resolved against the working directory, so
 * these run from the project root. The gen...To calls of CodeGenerator append to the named file in
 * call order, so one file can collect several outputs. Each test clears its result files with
 * fresh before and after running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** PageParser's main and CodeGenerator's calls, run from the root. */
public class PageParserTest
{
   private final CodeGenerator gen = new CodeGenerator();

   private static String template(String name) throws Exception
   {
      // Decoded with the platform default charset, the same as EditorDriver.result.
      return new String(Files.readAllBytes(Paths.get("templates", name + ".tmpl")));
   }

   /** A template without its first line, the form line that the gen call replaces. */
   private static String afterForm(String name) throws Exception
   {
      String t = template(name);
      // With no newline, indexOf gives -1 and the whole template is kept.
      return t.substring(t.indexOf('\n') + 1);
   }

   private static String form(String id, String action)
   {
      // The same id fills both the id and the name attribute.
      return "\t<form id=\"" + id + "\" name=\"" + id + "\" method=\"post\" action=\"" + action + "\">\n";
   }

   private static String title(String title)
   {
      // Covers the head element and the opening body tag, after the page header template.
      return "<head>\n\t<meta http-equiv=\"content-type\" content=\"text/html\"/>\n\t<title>" + title
            + "</title>\n</head>\n<body>\n";
   }

   private static final String END = "</body>\n</html>\n";

   @Test
   public void mainWritesPage1AndTheListBidRoomsPage() throws Exception
   {
      EditorDriver.fresh("Page1");
      EditorDriver.fresh("List_Bid_Rooms");
      PageParser.main(new String[0]);
      // Page1 is the listBidRoomHtm template with its form posting to List_Bid_Rooms.jsp.
      assertEquals(template("jspPageHeader") + title("Page1") + form("listBidRoom", "List_Bid_Rooms.jsp")
            + afterForm("listBidRoomHtm") + END, EditorDriver.result("Page1"));
      // Without actions, placeholders 1 and 3 vanish with their leading tabs and placeholder 2
      // becomes a plain name cell.
      String table = template("listBidRoom").replace("\t\t<PARAM_0001>", "").replace("\t\t<PARAM_0003>", "")
            .replace("\t\t<PARAM_0002>", "<td align=\"center\">${BidRoom.bidRoomName}</td>");
      assertEquals(template("jspPageHeader") + title("List_Bid_Rooms") + table + END,
            EditorDriver.result("List_Bid_Rooms"));
      EditorDriver.fresh("Page1");
      EditorDriver.fresh("List_Bid_Rooms");
   }

   @Test
   public void eachGenCallAppendsItsTemplateOrFragment() throws Exception
   {
      String file = EditorDriver.fresh("all");
      gen.genJspHeaderTo(file);
      gen.genHtmHeaderTo(file);
      gen.genTitleTo(file, "T");
      gen.genHead3To(file, "H");
      gen.genLoginJspTo(file);
      gen.genLogoutJspTo(file);
      gen.genAddBidRoomJspTo(file);
      gen.genRmBidRoomJspTo(file);
      gen.genAddCategoryJspTo(file);
      gen.genRmCategoryJspTo(file);
      gen.genAddBidRoomHtmTo(file, "a.jsp");
      gen.genAddCategoryHtmTo(file, "c.jsp");
      gen.genEndTagsTo(file);
      String all = EditorDriver.result("all");
      // The fixed templates come first in call order. The two html calls follow as forms inside
      // one table.
      String templates = template("jspPageHeader") + template("normalPageHeader") + title("T") + "<h3>H</h3>\n"
            + template("loginJsp") + template("logoutJsp") + template("addBidRoom") + template("rmBidRoom")
            + template("addCategory") + template("rmCategory");
      assertTrue(all.startsWith(templates));
      String forms = all.substring(templates.length());
      // The add bid room form must come before the add category form. The category action carries
      // the brId request parameter, URL-encoded.
      assertTrue(forms.indexOf("<form action=\"a.jsp\" method=\"post\">\n\t\t\t<input name=\"bidRoomName\"")
            < forms.indexOf("<form action=\"c.jsp?brId=<%=java.net.URLEncoder.encode(String.valueOf("
                  + "request.getParameter(\"brId\")), \"UTF-8\")%>\" method=\"post\">\n"
                  + "\t\t\t<input name=\"categoryName\""));
      assertTrue(forms.startsWith("<table>\n"));
      assertTrue(forms.endsWith("</table>\n" + END));
      EditorDriver.fresh("all");
   }

   @Test
   public void paramLinesBecomeCellsOnlyForTheirActions() throws Exception
   {
      String file = EditorDriver.fresh("params");
      // Given both actions, the placeholders become a header cell, a linked name cell and a Remove
      // link.
      gen.genListBidRoomJspTo(file, "rm.jsp", "ol.jsp");
      String rooms = EditorDriver.result("params");
      assertTrue(rooms.contains("\n\t\t\t\t<th/>\n"));
      assertTrue(rooms.contains("<td align=\"center\"><a href=\"ol.jsp?brId=${BidRoom.bidRoomId}"
            + "&brName=${BidRoom.bidRoomName}\">${BidRoom.bidRoomName}</a></td>\n"));
      assertTrue(rooms.contains("<td><a href=\"rm.jsp?brId=${BidRoom.bidRoomId}\">Remove</a></td>\n"));
      file = EditorDriver.fresh("params");
      // With null actions, only the plain name cell remains and no header cell or anchor is
      // written.
      gen.genListBidRoomJspTo(file, null, null);
      rooms = EditorDriver.result("params");
      assertTrue(rooms.contains("\n<td align=\"center\">${BidRoom.bidRoomName}</td>\n"));
      assertFalse(rooms.contains("<th/>") || rooms.contains("<a") || rooms.contains("</a>"));
      file = EditorDriver.fresh("params");
      gen.genListCategoryJspTo(file, "rc.jsp");
      gen.genListCategoryJspTo(file, null);
      String categories = EditorDriver.result("params");
      // The cut relies on the second call's output starting at the last "<table>", leaving the
      // first call's output before it.
      String withAction = categories.substring(0, categories.lastIndexOf("<table>"));
      assertTrue(withAction.contains("\n\t\t\t<th/>\n"));
      assertTrue(withAction.contains("<td><a href=\"rc.jsp?brId=<%=Integer.valueOf(request.getParameter(\"brId\"))%>"
            + "&catId=${Category.categoryId}\">Remove</a></td>\n"));
      String without = categories.substring(withAction.length());
      assertFalse(without.contains("<th/>") || without.contains("<a"));
      // No placeholder may survive in any of the variants.
      assertFalse((rooms + categories).contains("PARAM"));
      EditorDriver.fresh("params");
   }

   @Test
   public void theFormLineBecomesAFormPostingToTheAction() throws Exception
   {
      String file = EditorDriver.fresh("forms");
      gen.genLoginHtmTo(file, "in.jsp");
      gen.genLogoutHtmTo(file, "out.jsp");
      gen.genListBidRoomHtmTo(file, "list.jsp");
      // Each html template's first line is swapped for a form whose id and name are the function
      // and whose action is the given page.
      assertEquals(form("login", "in.jsp") + afterForm("loginHtm") + form("logout", "out.jsp") + afterForm("logoutHtm")
            + form("listBidRoom", "list.jsp") + afterForm("listBidRoomHtm"), EditorDriver.result("forms"));
      EditorDriver.fresh("forms");
   }

   @Test
   public void aDependentIsGeneratedOnceBeforeItsParentIntoTheLinkedPage() throws Exception
   {
      // Home's functions are written into Target, the page it links to. The dependent Login comes
      // first and appears once, and Home gets the forms posting there. Neither function gets a
      // file of its own.
      String[] files = {"Home", "Target", "Login", "Add_New_Bid_Room"};
      for(String f : files)
         EditorDriver.fresh(f);
      // joined as PageDescriptionPanel joins a page: Add_New_Bid_Room depends on Login, both on Home
      PageDescription home = new PageDescription("Home", 0);
      home.getLinks().add("Target");
      FunctionDescription add = new FunctionDescription("Add_New_Bid_Room");
      FunctionDescription login = new FunctionDescription("Login");
      for(FunctionDescription fd : new FunctionDescription[] {add, login})
      {
         fd.setPage(home);
         home.addFunction(fd);
      }
      add.addDependent("Login");
      login.setIsDependent();
      new PageParser().parsePageDescription(new ArrayList<PageDescription>(Arrays.asList(home)));
      // Target is only linked, not described, and still gets its end tags
      assertEquals(template("jspPageHeader") + title("Target") + template("loginJsp") + template("addBidRoom") + END,
            EditorDriver.result("Target"));
      String page = EditorDriver.result("Home");
      assertTrue(page.indexOf(form("login", "Target.jsp")) < page.indexOf("<form action=\"Target.jsp\""));
      assertFalse(new File("result/Login.jsp").exists() || new File("result/Add_New_Bid_Room.jsp").exists());
      for(String f : files)
         EditorDriver.fresh(f);
   }
}
