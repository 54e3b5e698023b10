/*
 * A drawable page frame that owns icon groups for its functions, connection lines between them
 * with a parallel list of colors, link lines leaving the page, linking lines arriving at it, and
 * the names of pages it links to. Moving the page through the int setFrame shifts everything it
 * owns by the same offset, so its contents keep their places relative to the frame.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class Page extends Rectangle2D.Double
{
   private ArrayList<VLIconGroup> functions = new ArrayList<VLIconGroup>();
   private ArrayList<Line2D.Double> connections = new ArrayList<Line2D.Double>();
   private ArrayList<Point> linkLineEndpoints = new ArrayList<Point>();
   private ArrayList<Line2D.Double> linkLines = new ArrayList<Line2D.Double>();
   private ArrayList<Color> connectionColors = new ArrayList<Color>();
   private ArrayList<Line2D.Double> linkingLines = new ArrayList<Line2D.Double>();
   
   private ArrayList<String> links = new ArrayList<String>();
   private Color pageColor;
   private String name;

   public Page(int x, int y, int width, int height, Color backgroundColor)
   {
      super(x, y, width, height);
      pageColor = backgroundColor;
   }
   
   public void setName(String nm)
   {
      name = nm;
   }
   
   /**
    * Stores the caller's list itself, so later changes by either side are seen by both; the other
    * list setters do the same.
    */
   public void setFunctions(ArrayList<VLIconGroup> functions_in)
   {
      functions = functions_in;
   }
   
   /**
    * Groups with a connection go to the front, so they are drawn first and listed first by
    * toString.
    */
   public void addFunction(VLIconGroup vlig_in)
   {
      if(vlig_in.hasConnection())
         functions.add(0, vlig_in);
      else
         functions.add(vlig_in);
   }
   
   public void setConnections(ArrayList<Line2D.Double> connections_in)
   {
      connections = connections_in;
   }
   
   public void addConnection(Line2D.Double line_in)
   {
      connections.add(line_in);
   }
   
   public void setConnectionColors(ArrayList<Color> colors_in)
   {
      connectionColors = colors_in;
   }
   
   public void addConnectionColor(Color color_in)
   {
      connectionColors.add(color_in);
   }
   
   public void draw(Graphics2D g)
   {
      g.setColor(pageColor);
      g.draw(this);
      for(int i = 0; i < functions.size(); i++)
         functions.get(i).draw(g);
      for(int i = 0; i < connections.size(); i++)
      {
         // connectionColors is indexed alongside connections, so each connection needs a color at
         // the same index before drawing, or get throws IndexOutOfBoundsException.
         g.setColor(connectionColors.get(i));
         g.draw(connections.get(i));
      }
      // Link and linking lines are drawn in whichever color was set last above.
      for(int i = 0; i < linkLines.size(); i++)
      {
         g.draw(linkLines.get(i));
      }
        for(int i = 0; i < linkingLines.size(); i++)
      {
         g.draw(linkingLines.get(i));
      }
   }
   
   /**
    * This overloads rather than overrides the double setFrame of Rectangle2D, so only calls with
    * int arguments move the contents. The offset is old minus new: moving from x 100 to x 150
    * gives moveX -50, and subtracting it shifts each group 50 to the right.
    */
   public void setFrame(int x, int y, int width, int height)
   {
      int moveX = ((int)this.getX()-x);
      int moveY = ((int)this.getY()-y);
      super.setFrame(x, y, width, height);
      for(int i = 0; i < functions.size(); i++)
      {
         VLIconGroup move = functions.get(i);
         move.setFrame(move.getX()-moveX, move.getY()-moveY, move.getWidth(), move.getHeight());
      }
      for(int i = 0; i < connections.size(); i++)
      {
         Line2D.Double move = connections.get(i);
         move.setLine(move.getX1()-moveX, 
                      move.getY1()-moveY,
                      move.getX2()-moveX,
                      move.getY2()-moveY);
      }
      // Link lines start on this page; only their start point moves
      for(int i = 0; i < linkLines.size(); i++)
      {
         Line2D.Double move = linkLines.get(i);
         move.setLine(move.getX1()-moveX, 
                      move.getY1()-moveY,
                      move.getX2(),
                      move.getY2());
      }
      // Linking lines end on this page; only their end point moves
      for(int i = 0; i < linkingLines.size(); i++)
      {
         Line2D.Double move = linkingLines.get(i);
         move.setLine(move.getX1(),
                      move.getY1(),
                      move.getX2()-moveX,
                      move.getY2()-moveY);
      }
   }
   
   public void addLink(String link_in)
   {
      links.add(link_in);
   }
   
   public void addLinkLine(Line2D.Double line_in)
   {
      linkLines.add(line_in);
   }
   
   public void addLinkingLine(Line2D.Double line_in)
   {
      linkingLines.add(line_in);
   }
   
   public void addLinkLineEndpoint(Point point_in)
   {
      linkLineEndpoints.add(point_in);
   }
   
   public void setLinks(ArrayList<String> links)
   {
      this.links = links;
   }
   
   public ArrayList<String> getLinks()
   {
      return links;
   }
   
   public Color getColor()
   {
      return pageColor;
   }
   
   public String getName()
   {
      return name;
   }
   
   public ArrayList<VLIconGroup> getFunctions()
   {
      return functions;
   }
   
   /**
    * Lists the page's name, its links, each group's function description and, for connected
    * groups, their connections; each item is followed by ", ".
    */
   public String toString()
   {
      StringBuffer functionNames = new StringBuffer();
      StringBuffer dependencyNames = new StringBuffer();
      for(int i = 0; i < functions.size();i++)
      {
         functionNames.append(functions.get(i).getFunctionDescription() + ", ");
         if(functions.get(i).hasConnection())
            for(int j = 0; j < functions.get(i).getConnections().size(); j++)
            {
               dependencyNames.append(functions.get(i).getConnections().get(j) + ", ");
            }
      }
      return "Name: " + name + "\n" +
             "Links: " + links + "\n" +
             "Functions: " + functionNames + "\n" +
             "Dependencies: " + dependencyNames + "\n";      
   }
}
