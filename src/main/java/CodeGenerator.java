/*
 * Builds web pages by appending text to a target file. Fixed templates are read from ./templates,
 * relative to the working directory, and copied line by line; some have their form line or
 * placeholder lines swapped for markup built from the given action URLs, and other fragments are
 * assembled as strings. Every public method appends, so one page comes from several calls on the
 * same file name in sequence, e.g. a header template, genTitleTo, content generators, then
 * genEndTagsTo, which writes the closing body and html tags. I/O failures are printed to standard
 * output and not rethrown, so callers get no signal of them.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CodeGenerator
{
   /**
    * Copies the template at path into file line by line; an existing target is opened in append
    * mode and a missing one is created. Each line goes out through println, so the copy uses the
    * platform line separator and its last line ends with one even if the template's did not.
    */
   private void write2File(String path, String file)
   {
      try
      {
         File f = new File(file);
         PrintWriter pr;
         if(f.exists())
            pr = new PrintWriter(new FileWriter(f, true));
         else
            pr = new PrintWriter(new FileWriter(f));
         File f2 = new File(path);
         BufferedReader in = new BufferedReader(new FileReader(f2));
         String str = in.readLine();
         while (str != null)
         {
            pr.println(str) ;
            str = in.readLine();
         }
         in.close();
         pr.close();
      }
      catch(IOException e){ System.out.println(e); }
   }
   
   /**
    * Appends str exactly as given; print adds no line separator, so the callers end their own
    * fragments with \n.
    */
   private void writeString2File(String str, String file)
   {
      try
      {
         File f = new File(file);
         PrintWriter pr;
         if(f.exists())
            pr = new PrintWriter(new FileWriter(f, true));
         else
            pr = new PrintWriter(new FileWriter(f));
        
         pr.print(str);
         pr.close();
      }
      catch(IOException e){ System.out.println(e); }
   }
   
   public void genJspHeaderTo(String filename)
   {
      write2File("./templates/jspPageHeader.tmpl", filename);
   }
   
   public void genHtmHeaderTo(String filename)
   {
      write2File("./templates/normalPageHeader.tmpl", filename);
   }
   
   /**
    * Writes the head element and the opening body tag, so genEndTagsTo must later be called on the
    * same file to close the body.
    */
   public void genTitleTo(String filename, String Title)
   {
      String str = "<head>\n";
      str += "\t" + "<meta http-equiv=\"content-type\" content=\"text/html\"/>\n";
      str += "\t" + "<title>" + Title + "</title>\n";
      str += "</head>\n";
      str += "<body>\n";
      writeString2File(str, filename);
   }
   
   public void genHead3To(String filename, String Head3)
   {
      String str = "<h3>" + Head3 + "</h3>\n";
      writeString2File(str, filename);
   }
   
   public void genEndTagsTo(String filename)
   {
      String str = "</body>\n";
      str += "</html>\n";
      writeString2File(str, filename);
   }
   
   public void genLoginJspTo(String filename)
   {
      write2File("./templates/loginJsp.tmpl", filename);
   }
   
   /**
    * The form line is matched after trimming and lower-casing, so <FORM and indented tags match
    * too. Every matching line is replaced whole, so anything else written on that line is lost.
    */
   public void genLoginHtmTo(String filename, String action)
   {
      File f = new File("./templates/loginHtm.tmpl");
      try
      {
         File f2 = new File(filename);
         PrintWriter pr;
         if(f2.exists())
            pr = new PrintWriter(new FileWriter(f2, true));
         else
            pr = new PrintWriter(new FileWriter(f2));
         BufferedReader in = new BufferedReader(new FileReader(f));
         String str = in.readLine();
         while (str != null)
         {
            // Replace the template's form tag with one pointing at the given action
            if(str.trim().toLowerCase().startsWith("<form"))
            {
               str = "\t<form id=\"login\" name=\"login\" method=\"post\" action=\"" + action + "\">";
            }
            pr.println(str);
            str = in.readLine();
         }
         in.close();
         pr.close();
      }
      catch(IOException e) { System.out.println(e); }     
   }
   
   /**
    * Replaces whole template lines whose trimmed text starts with <PARAM_0001>, <PARAM_0002> or
    * <PARAM_0003>. A null rmAction turns the header cell and the remove cell into blank lines; a
    * null olAction leaves the room name as plain text instead of a link. For example, rmAction
    * "rm.jsp" with olAction null gives <th/>, a plain name cell, and a Remove link to
    * rm.jsp?brId=${BidRoom.bidRoomId}.
    */
   public void genListBidRoomJspTo(String filename, String rmAction, String olAction)
   {
      File f = new File("./templates/listBidRoom.tmpl");
      try
      {
         File f2 = new File(filename);
         PrintWriter pr;
         if(f2.exists())
            pr = new PrintWriter(new FileWriter(f2, true));
         else
            pr = new PrintWriter(new FileWriter(f2));
         BufferedReader in = new BufferedReader(new FileReader(f));
         String str = in.readLine();
         // Counts substituted placeholders; once three are replaced, any later lines, even
         // placeholder ones, are copied unchanged.
         int addedLines = 0;
         while (str != null)
         {
            // Substitute the first three placeholder lines of the template
            if(addedLines < 3)
            {
               String trimmedString = str.trim();   
               if(trimmedString.startsWith("<PARAM_0001>"))
               {
                  addedLines++;
                  if(rmAction == null)
                     str = "";
                  else
                     str = "\t\t\t\t<th/>";
               }
               else if(trimmedString.startsWith("<PARAM_0002>"))
               {
                  addedLines++;
                  if(olAction == null)
                     str = "<td align=\"center\">${BidRoom.bidRoomName}</td>";
                  else
                  {
                     // The ${...} expressions are written literally, for the generated JSP to
                     // evaluate, and pass the room id and name as query parameters.
                     str = "\t\t\t\t\t<td align=\"center\"><a href=\"" + olAction + "?brId=${BidRoom.bidRoomId}&brName=${BidRoom.bidRoomName}\">${BidRoom.bidRoomName}</a></td>";
                  }
               }
               else if(trimmedString.startsWith("<PARAM_0003>"))
               {
                  addedLines++;
                  if(rmAction == null)
                  {
                     str = "";
                  }
                  else
                  {
                     str = "\t\t\t\t\t<td><a href=\"" + rmAction + "?brId=${BidRoom.bidRoomId}\">Remove</a></td>";
                  }
               }
            }
            pr.println(str) ;
            str = in.readLine();
         }
         in.close();
         pr.close();
      }
      catch(IOException e) { System.out.println(e); }
   }
   
   /**
    * Same form-line rewrite as genLoginHtmTo, applied to the bid room list template.
    */
   public void genListBidRoomHtmTo(String filename, String action)
   {
      File f = new File("./templates/listBidRoomHtm.tmpl");
      try
      {
         File f2 = new File(filename);
         PrintWriter pr;
         if(f2.exists())
            pr = new PrintWriter(new FileWriter(f2, true));
         else
            pr = new PrintWriter(new FileWriter(f2));
         BufferedReader in = new BufferedReader(new FileReader(f));
         String str = in.readLine();
         while (str != null)
         {
            if(str.trim().toLowerCase().startsWith("<form"))
            {
               str = "\t<form id=\"listBidRoom\" name=\"listBidRoom\" method=\"post\" action=\"" + action + "\">";
            }
            pr.println(str);
            str = in.readLine();
         }
         in.close();
         pr.close();
      }
      catch(IOException e) { System.out.println(e); }  
   }
   
   public void genAddBidRoomJspTo(String filename)
   {
      write2File("./templates/addBidRoom.tmpl", filename);
   }
   
   /**
    * Builds the add-bid-room form inline rather than from a template; it submits the text field
    * bidRoomName along with the addBidRoom button.
    */
   public void genAddBidRoomHtmTo(String filename, String action)
   {
      String str = "<table>\n";
      str += "\t\t<form action=\"" + action + "\" method=\"post\">\n";
      str += "\t\t\t<input name=\"bidRoomName\" type=\"text\" />\n";
      str += "\t\t\t<input name=\"addBidRoom\" type=\"submit\" value=\"Add Bidroom\"/>\n";
      str += "\t\t</form>\n";
      str += "</table>\n";
      writeString2File(str, filename);
   }
   
   public void genRmBidRoomJspTo(String filename)
   {
      write2File("./templates/rmBidRoom.tmpl", filename);
   }
   
   public void genAddCategoryJspTo(String filename)
   {
      write2File("./templates/addCategory.tmpl", filename);
   }
   
   public void genAddCategoryHtmTo(String filename, String action)
   {
      String str = "<table>\n";
      // The scriptlet forwards the current request's brId, URL-encoded, into the form action, so the
      // add handler receives the bid room.
      str += "\t\t<form action=\"" + action + "?brId=<%=java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"brId\")), \"UTF-8\")%>\" method=\"post\">\n";
      str += "\t\t\t<input name=\"categoryName\" type=\"text\" />\n";
      str += "\t\t\t<input name=\"addCategory\" type=\"submit\" value=\"Add Category\"/>\n";
      str += "\t\t</form>\n";
      str += "</table>\n";
      writeString2File(str, filename);
   }
   
   public void genRmCategoryJspTo(String filename)
   {
      write2File("./templates/rmCategory.tmpl", filename);
   }
	   
   /**
    * Two-placeholder variant of genListBidRoomJspTo: a null action blanks both the header cell and
    * the Remove cell. Otherwise the link carries the request's brId and the row's category id.
    */
   public void genListCategoryJspTo(String filename, String action)
   {
      File f = new File("./templates/listCategory.tmpl");
      try
      {
         File f2 = new File(filename);
         PrintWriter pr;
         if(f2.exists())
            pr = new PrintWriter(new FileWriter(f2, true));
         else
            pr = new PrintWriter(new FileWriter(f2));
         BufferedReader in = new BufferedReader(new FileReader(f));
         String str = in.readLine();
         // Substitutions stop after two, as in the bid room list.
         int addedLines = 0;
         while (str != null)
         {
            // Substitute the first two placeholder lines of the template
            if(addedLines < 2)
            {
               String trimmedString = str.trim();   
               if(trimmedString.startsWith("<PARAM_0001>"))
               {
                  addedLines++;
                  if(action == null)
                     str = "";
                  else
                     str = "\t\t\t<th/>";
               }
               else if(trimmedString.startsWith("<PARAM_0002>"))
               {
                  addedLines++;
                  if(action == null)
                  {
                     str = "";
                  }
                  else
                  {
                     // In the generated JSP, Integer.valueOf throws NumberFormatException when
                     // brId is absent or not a whole number, so this page needs a numeric brId on
                     // its request.
                     str = "\t\t\t\t<td><a href=\"" + action + "?brId=<%=Integer.valueOf(request.getParameter(\"brId\"))%>&catId=${Category.categoryId}\">Remove</a></td>";
                  }
               }
            }
            pr.println(str) ;
            str = in.readLine();
         }
         in.close();
         pr.close();
      }
      catch(IOException e) { System.out.println(e); }
   }
   
   /**
    * Same form-line rewrite, applied to the logout template.
    */
   public void genLogoutHtmTo(String filename, String action)
   {
      File f = new File("./templates/logoutHtm.tmpl");
      try
      {
         File f2 = new File(filename);
         PrintWriter pr;
         if(f2.exists())
            pr = new PrintWriter(new FileWriter(f2, true));
         else
            pr = new PrintWriter(new FileWriter(f2));
         BufferedReader in = new BufferedReader(new FileReader(f));
         String str = in.readLine();
         while (str != null)
         {
            if(str.trim().toLowerCase().startsWith("<form"))
            {
               str = "\t<form id=\"logout\" name=\"logout\" method=\"post\" action=\"" + action + "\">";
            }
            pr.println(str);
            str = in.readLine();
         }
         in.close();
         pr.close();
      }
      catch(IOException e) { System.out.println(e); }
   }
   
   public void genLogoutJspTo(String filename)
   {
      write2File("./templates/logoutJsp.tmpl", filename);
   }
}
