/*
 * Describes one named function on a page, its owning PageDescription and the functions listed as
 * its dependents. Each node also carries a color field for one of the WHITE, GRAY or BLACK
 * constants, changed only through setColor. It also has an isDependent flag that, once set, stays
 * set.
 */
import java.util.ArrayList;

public class FunctionDescription
{
   private String name;
   private boolean hasDependents;
   private ArrayList<FunctionDescription> dependents = new ArrayList<FunctionDescription>();
   
   private boolean isDependent = false;
   private PageDescription page = null;
   
   public static final int WHITE = 0;
   public static final int GRAY = 1;
   public static final int BLACK = 2;
   
   private int color;   
   
   public FunctionDescription(String name)
   {
      this.name = name.trim();
      hasDependents = false;
   }
   
   public void setHasDependent(boolean bool)
   {
      hasDependents = bool;
   }
   
   public void setPage(PageDescription pg)
   {
      page = pg;
   }
   
   public PageDescription getPage()
   {
      return page;
   }
   
   public int getColor()
   {
      return color;
   }
   
   public void setColor(int clr)
   {
      color = clr;
   }
   
   public boolean hasDependent()
   {
      return hasDependents;
   }
   
   public void setDependents(ArrayList<FunctionDescription> dependents)
   {
      this.dependents = dependents;
      hasDependents = true;
   }
   
   public ArrayList<FunctionDescription> getDependents()
   {
      return dependents;
   }
   
   public String getName()
   {
      return name;
   }
   
   /**
    * setPage must have been called first, since page is read directly and a null page fails here.
    * If several functions on the page share the name, the last one listed is taken.
    */
   public void addDependent(String name_in)
   {
      // The dependent is this page's own function of that name, so it is generated once; only
      // where the page holds none is it a new one, on this page.
      FunctionDescription dependent = new FunctionDescription(name_in);
      dependent.setPage(page);
      for(FunctionDescription f : page.getFunctions())
         if(f.getName().equals(dependent.getName()))
            dependent = f;
      dependents.add(dependent);
      hasDependents = true;
   }
   
   public boolean isDependent()
   {
      return isDependent;
   }
   
   public void setIsDependent()
   {
      isDependent = true;
   }
}
