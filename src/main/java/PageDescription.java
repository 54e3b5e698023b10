/*
 * Holds what is known of one page: its name, number, names of linked pages and its
 * FunctionDescription list, which FunctionDescription.addDependent searches for same-named
 * functions. toString renders these as labelled lines.
 */
import java.util.ArrayList;

public class PageDescription
{
   private String pageName;
   private int pageNumber;
   private ArrayList<String> links = new ArrayList<String>();
   private ArrayList<FunctionDescription> functionList = new ArrayList<FunctionDescription>();
   
   public PageDescription(String name, int number)
   {
      pageName = name;
      pageNumber = number;
   }
   
   public void setName(String name_in)
   {
      pageName = name_in;
   }
   
   public String getName()
   {
      return pageName;
   }
   
   public void setPageNumber(int number_in)
   {
      pageNumber = number_in;
   }
   
   public int getPageNumber()
   {
      return pageNumber;
   }
   
   /**
    * The setters keep the given list itself, not a copy.
    */
   public void setLinks(ArrayList<String> links_in)
   {
      links = links_in;
   }
   
   public ArrayList<String> getLinks()
   {
      return links;
   }
   
   public void setFunctions(ArrayList<FunctionDescription> functionList_in)
   {
      functionList = functionList_in;
   }
   
   public ArrayList<FunctionDescription> getFunctions()
   {
      return functionList;
   }
   
   public void addFunction(FunctionDescription functionDescription_in)
   {
      functionList.add(functionDescription_in);
   }
   
   /**
    * Functions flagged as dependents are left out of the Functions line but still add their own
    * dependency pairs. With A depending on B and B flagged dependent, the output has "Functions :
    * A, " and "Dependencies: A->B, "; every entry, the last included, ends in ", ".
    */
   public String toString()
   {
      StringBuffer linkNames = new StringBuffer();
      StringBuffer functionNames = new StringBuffer();
      StringBuffer dependencyNames = new StringBuffer();
      for(int i = 0; i < links.size(); i++)
      {
         linkNames.append(links.get(i) + ", ");
      }
      for(int i = 0; i < functionList.size(); i++)
      {
         if(!functionList.get(i).isDependent())
            functionNames.append(functionList.get(i).getName() + ", ");
         if(functionList.get(i).hasDependent())
         {
            for(int j = 0; j < functionList.get(i).getDependents().size(); j++)
            {
               dependencyNames.append(functionList.get(i).getName() + "->" + functionList.get(i).getDependents().get(j).getName() + ", ");
            }
         }
      }
      return "Name: " + pageName + "\n" +
             "Number: " + pageNumber + "\n" +
             "Functions : " + functionNames + "\n" +
             "Dependencies: " + dependencyNames + "\n" +
             "Links: " + linkNames + "\n";
   }
      
}
