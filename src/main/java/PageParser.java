import java.util.ArrayList;

/* pageParser gets all page descriptions as input and parses them to
 * generate jsp code for each page.
 * For each page there are three steps:
 * 1. Generate its jsp headers.
 * 2. Generate its jsp body from each of its functions.
 * 3. Generate its jsp footers.
 */ 
class PageParser
{ 
  /**
   * Every page, header and body goes through this one generator, and output paths are always under
   * ./result/.
   */
  private CodeGenerator codeGen;
  private boolean withRmBidRoom;
  private boolean withListCategory;
  private boolean withRmCategory;

  // array list for collecting all pages parsed
  private ArrayList pages;

  public PageParser()
  {
    codeGen = new CodeGenerator();
    pages = new ArrayList();

    withRmBidRoom = false;
    withListCategory = false;
    withRmCategory = false;
  }

  /* This function generates html block code for the specified function
   * according to the function name   
   */
  private void genHtmCode(String fName, String pFN, String linkFN)
  {
    // Unknown function names write nothing; a null linkFN falls back to the jsp named after the
    // function.
    if(fName.equals("Logout"))
    {
      if(linkFN==null)
        codeGen.genLogoutHtmTo(pFN,"Logout.jsp");
      else 
        codeGen.genLogoutHtmTo(pFN,linkFN);
    }
    else if(fName.equals("Login"))
    {
      if(linkFN==null)
        codeGen.genLoginHtmTo(pFN,"Login.jsp");
      else
        codeGen.genLoginHtmTo(pFN,linkFN);
    }
    else if(fName.equals("Add_New_Bid_Room"))
    {
      if(linkFN==null)
        codeGen.genAddBidRoomHtmTo(pFN,"Add_New_Bid_Room.jsp");
      else
        codeGen.genAddBidRoomHtmTo(pFN,linkFN);
    }
    else if(fName.equals("Add_New_Category"))
    {
      if(linkFN==null)
        codeGen.genAddCategoryHtmTo(pFN,"Add_New_Category.jsp");
      else
        codeGen.genAddCategoryHtmTo(pFN,linkFN);
    }
    else if(fName.equals("List_Bid_Rooms"))
    {
      if(linkFN==null)
        codeGen.genListBidRoomHtmTo(pFN,"List_Bid_Rooms.jsp");
      else
        codeGen.genListBidRoomHtmTo(pFN,linkFN);
    }
  }

  /* This function generates jsp body block code for the source function
   * specified by fName, and put it to dest jsp file.
   * If destFile is null, a new jsp file is created according to function name.
   */
  private boolean genJspCode(String fName, String destFile)
  {
    String resultFile = destFile;
    // Generate jsp header
    if(fName.equals("Login"))
    {
      // A null destination writes a complete standalone file; otherwise only the body is
      // appended to destFile.
      if(destFile==null)
      {
        resultFile = "./result/Login.jsp";

        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, "Login");
        codeGen.genLoginJspTo(resultFile);
        codeGen.genEndTagsTo(resultFile);
      }
      else 
      {
        codeGen.genLoginJspTo(resultFile);
      }

      return true;
    }
    else if(fName.equals("Logout"))
    {
      if(destFile==null)
      {
        resultFile = "./result/Logout.jsp";

        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, "Logout");
        codeGen.genLogoutJspTo(resultFile);
        codeGen.genEndTagsTo(resultFile);
      }
      else
      {
        codeGen.genLogoutJspTo(resultFile);
      }

      return true;
    }
    else if(fName.equals("Add_New_Bid_Room"))
    {
      if(destFile==null)
      {
        resultFile = "./result/Add_New_Bid_Room.jsp";

        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, "Add New Bid Room");
        codeGen.genAddBidRoomJspTo(resultFile);
        codeGen.genEndTagsTo(resultFile);
      }
      else 
      {
        codeGen.genAddBidRoomJspTo(resultFile);
      }

      return true;
    }
    else if(fName.equals("Remove_Bid_Room"))
    {
      if(destFile==null)
      {
        resultFile = "./result/Remove_Bid_Room.jsp";

        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, "Remove Bid Room");
        codeGen.genRmBidRoomJspTo(resultFile);
        codeGen.genEndTagsTo(resultFile);
      }
      else
      {
        codeGen.genRmBidRoomJspTo(resultFile);
      }

      // This flag stays true for the rest of this parser's life, so later List_Bid_Rooms pages
      // also link to Remove_Bid_Room.jsp.
      withRmBidRoom = true;
      return true;
    }
    else if(fName.equals("Add_New_Category"))
    {
      if(destFile==null)
      {
        resultFile = "./result/Add_New_Category.jsp";

        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, "Add New Category");
        codeGen.genAddCategoryJspTo(resultFile);
        codeGen.genEndTagsTo(resultFile);
      }
      else 
      {
        codeGen.genAddCategoryJspTo(resultFile);
      }

      return true;
    }
    else if(fName.equals("Remove_Category"))
    {
      if(destFile==null)
      {
        resultFile = "./result/Remove_Category.jsp";

        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, "Remove Category");
        codeGen.genRmCategoryJspTo(resultFile);
        codeGen.genEndTagsTo(resultFile);
      }
      else
      {
        codeGen.genRmCategoryJspTo(resultFile);
      }

      // This flag stays true from here on, so later List_Categories pages link to
      // Remove_Category.jsp.
      withRmCategory = true;
      return true;
    }

    return false;
  }

  /**
   * Functions already generated as another function's dependents are skipped, so each function is
   * generated once per parser.
   */
  public void parsePageDescription(ArrayList<PageDescription> pageArray)
  {
    // For each page, generate its jsp headers
    for(int i=0; i<pageArray.size(); i++)
    { 
      PageDescription pd = pageArray.get(i);

      System.out.println("Generating headers for "+pd.getName()+" ...");
      String resultFile = "./result/"+pd.getName()+".jsp";

      // generate jsp header for each page if it does not have header yet
      if(!pages.contains(pd.getName()))
      {
        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, pd.getName());

        pages.add(pd.getName());
      }

      // generate jsp body for each page on each function
      ArrayList<FunctionDescription> temp = pd.getFunctions();
      if(temp!=null && temp.size()>0)
      {
        for(int f=0; f<temp.size(); f++)
        { 
          FunctionDescription fd = temp.get(f);
          // WHITE means not yet generated; functions reached earlier through dependencies are
          // GRAY or BLACK.
          if(fd.getColor()==FunctionDescription.WHITE) genCode4Function(fd);
        }     
      }

      System.out.println("Generating footters for "+pd.getName()+" ...");
      codeGen.genEndTagsTo(resultFile);
    }

    // A page that only a link names got its header in genCode4Function, and its end tags here
    for(int p=0; p<pages.size(); p++)
    {
      boolean described = false;
      for(int i=0; i<pageArray.size(); i++)
        if(pageArray.get(i).getName().equals(pages.get(p))) described = true;
      if(!described) codeGen.genEndTagsTo("./result/"+pages.get(p)+".jsp");
    }
  }

  // generate code for function fd
  private void genCode4Function(FunctionDescription fd)
  { 
    // Marks the function as in progress before recursing, so a dependency cycle reaches it GRAY
    // and does not recurse again; BLACK means done.
    fd.setColor(FunctionDescription.GRAY);

    // first if this function has depends on other functions, generate code for
    // those functions
    if(fd.hasDependent())
    {
      ArrayList<FunctionDescription> tmpArray = fd.getDependents();
      for(int i=0; i<tmpArray.size(); i++)
      {
        FunctionDescription tmpFD = tmpArray.get(i);
        if(tmpFD.getColor()==FunctionDescription.WHITE) genCode4Function(tmpFD);
      }
    }

    String fName = fd.getName();

    // Generate jsp body for this function
    System.out.println("Generating jsp code for function "+fd.getName()+" ...");
    // The first link names the page whose file receives this function's body; with no links the
    // function gets its own standalone file.
    ArrayList<String> tmpArray = fd.getPage().getLinks();
    if(tmpArray!=null && tmpArray.size()>0)
    {
      // string for the name of the dest file
      String resultFile = "./result/"+tmpArray.get(0)+".jsp";

      // if this is a page with dynamic links, the dest file may not exist 
      if(!pages.contains(tmpArray.get(0)))
      {
        codeGen.genJspHeaderTo(resultFile);
        codeGen.genTitleTo(resultFile, tmpArray.get(0));

        pages.add(tmpArray.get(0));
      }

      // genJspCode returns false for List_Bid_Rooms and List_Categories, which need the page's
      // other functions to choose their links.
      if(!genJspCode(fName, resultFile))
      {
        if(fName.equals("List_Bid_Rooms"))
        {
          ArrayList<FunctionDescription> tempArray = fd.getPage().getFunctions();
          if(tempArray!=null && tempArray.size()>0)
          {
            for(int k=0; k<tempArray.size(); k++)
            {
              FunctionDescription tempFD = tempArray.get(k);
              if(tempFD.getName().equals("Remove_Bid_Room"))
                withRmBidRoom = true;
              else if(tempFD.getName().equals("List_Categories"))
                withListCategory = true;
            }
          }

          // Exactly one call is made: both links, neither, or whichever one flag is set.
          if(!withRmBidRoom && !withListCategory)
            codeGen.genListBidRoomJspTo(resultFile, null, null);
          else if(withRmBidRoom && withListCategory)
            codeGen.genListBidRoomJspTo(resultFile, "Remove_Bid_Room.jsp", "List_Categories.jsp");
          else
          {
            if(withRmBidRoom)
              codeGen.genListBidRoomJspTo(resultFile, "Remove_Bid_Room.jsp", null);
            if(withListCategory)
              codeGen.genListBidRoomJspTo(resultFile, null, "List_Categories.jsp");
          }
        }
        else if(fName.equals("List_Categories"))
        {
          ArrayList<FunctionDescription> tempArray = fd.getPage().getFunctions();

          for(int k=0; k<tempArray.size(); k++)
          {
            FunctionDescription tempFD = tempArray.get(k);
            if(tempFD.getName().equals("Remove_Category"))
              withRmCategory = true;
          }

          if(withRmCategory)
            codeGen.genListCategoryJspTo(resultFile, "Remove_Category.jsp");
          else
            codeGen.genListCategoryJspTo(resultFile, null);
        }
      }
    }
    else
    {
      // With no destination, genJspCode writes a complete file named after the function, header
      // and end tags included.
      if(!genJspCode(fName, null))
      {
        if(fName.equals("List_Bid_Rooms"))
        {
          ArrayList<FunctionDescription> tempArray = fd.getPage().getFunctions();
          if(tempArray!=null && tempArray.size()>0)
          {
            for(int k=0; k<tempArray.size(); k++)
            {
              FunctionDescription tempFD = tempArray.get(k);
              if(tempFD.getName().equals("Remove_Bid_Room"))
                withRmBidRoom = true;
              else if(tempFD.getName().equals("List_Categories"))
                withListCategory = true;
            }
          }  

          // This file gets its own header, title and end tags, unlike the linked case where the
          // destination page supplies them.
          String resultFile = "./result/"+fName+".jsp";
          codeGen.genJspHeaderTo(resultFile);
          codeGen.genTitleTo(resultFile, fName);

          if(!withRmBidRoom && !withListCategory)
            codeGen.genListBidRoomJspTo(resultFile, null, null);
          else if(withRmBidRoom && withListCategory)
            codeGen.genListBidRoomJspTo(resultFile, "Remove_Bid_Room.jsp", "List_Categories.jsp");
          else
          {
            if(withRmBidRoom)
              codeGen.genListBidRoomJspTo(resultFile, "Remove_Bid_Room.jsp", null);
            if(withListCategory)
              codeGen.genListBidRoomJspTo(resultFile, null, "List_Categories.jsp");
          }

          codeGen.genEndTagsTo(resultFile);
        }
        else if(fName.equals("List_Categories"))
        {
          ArrayList<FunctionDescription> tempArray = fd.getPage().getFunctions();

          for(int k=0; k<tempArray.size(); k++)
          {
            FunctionDescription tempFD = tempArray.get(k);
            if(tempFD.getName().equals("Remove_Category"))
              withRmCategory = true;
          }

          String resultFile = "./result/"+fName+".jsp";
          codeGen.genJspHeaderTo(resultFile);
          codeGen.genTitleTo(resultFile, fName);

          if(withRmCategory)
            codeGen.genListCategoryJspTo(resultFile, "Remove_Category.jsp");
          else
            codeGen.genListCategoryJspTo(resultFile, null);

          codeGen.genEndTagsTo(resultFile);
        }
      }
    }

    // Generate html block code for this function
    System.out.println("Generating html code block for "+fd.getName()+" ...");
    String pg = fd.getPage().getName();
    // The html block always goes into the function's own page; it links to the first link's jsp,
    // or to a default jsp named after the function.
    if(tmpArray!=null && tmpArray.size()>0)
    {
      genHtmCode(fName, "./result/"+pg+".jsp", tmpArray.get(0)+".jsp");
    }
    else genHtmCode(fName,"./result/"+pg+".jsp",null);

    fd.setColor(FunctionDescription.BLACK);
  }

  public static void main(String args[])  
  { 
    System.out.println("You're in pageParser!");

    // make fake page description for list bid rooms
    FunctionDescription listBidRooms = new FunctionDescription("List_Bid_Rooms");
    // One page holding only List_Bid_Rooms, used to run the whole pipeline once.
    PageDescription pd = new PageDescription("Page1", 1);
    ArrayList fArray = new ArrayList();
    fArray.add(listBidRooms);
    listBidRooms.setPage(pd);
    pd.setFunctions(fArray);

    ArrayList pArray = new ArrayList();
    pArray.add(pd);

    PageParser pageParser = new PageParser();
    pageParser.parsePageDescription(pArray); 
  }
}
