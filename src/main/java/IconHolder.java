/*
 * A rectangle on the drawing surface that may hold a VLIcon, keeping int copies of its bounds, the
 * icon's image scaled to fit, and the parser token that icon carries. Flags for selection, error,
 * group and parsing success choose the border color that draw uses.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

public class IconHolder extends Rectangle2D.Double
{
   //Images
   private VLIcon myIcon = null;
   private Image icon = null;
   
   private Color borderColor = Color.WHITE;
   private Color bgColor = Color.WHITE;
   private Color errorColor = Color.red;
   private Color groupColor = Color.green;
   private Color selectedColor = Color.BLUE;
   private Color passedColor = Color.green;
   
   private boolean is_error = false;
   private int group = -1;
   private boolean is_selected = false;
   
   private int width;
   private int height;
   private int x;
   private int y;
   private int my_number = -1;
   private boolean contains_icon = false;
   private int token = VlParser.END;
   private boolean passed;
   
   public IconHolder(int nx, int ny, int nw, int nh, VLIcon myImage)
   {
      super(nx, ny, nw, nh);
      x = nx;
      y = ny;
      width = nw;
      height = nh;
      myIcon = myImage;
      if(myIcon != null) 
      {
         icon = myIcon.getImage();
         // The image is scaled 5 pixels smaller than the cell and drawn 2 pixels in, leaving a
         // margin for the border; a 40x40 cell shows a 35x35 image at x+2, y+2.
         icon = icon.getScaledInstance(nw - 5, nh - 5, Image.SCALE_DEFAULT);
         contains_icon = true;
         token = myIcon.getToken();
      }
   }
   
   public void setContainsIcon(boolean tf)
   {
      contains_icon = tf;
   }
   
   public void draw(Graphics2D g)
   {
      g.setColor(borderColor);
      // Later checks win: selected beats error, error beats group membership, and any of these
      // hides the passed color. Passed with no other flag set draws green.
      if(passed)
         g.setColor(passedColor);
       if(is_selected)
         g.setColor(selectedColor);            
      else if(is_error)
         g.setColor(errorColor);
      else if(group != -1)
         g.setColor(groupColor);
      g.draw(this);
      if(contains_icon)
         g.drawImage(icon, x+2, y+2, null);
   }
   
   /**
    * Keeps the int fields that draw uses for the image position in step with the rectangle; the
    * scaled image keeps its old size until setIcon runs.
    */
   @Override
   public void setFrame(double nx, double ny, double nw, double nh)
   {
      x = (int)nx; 
      y = (int)ny;
      width = (int)nw;
      height = (int)nh;
      super.setFrame(nx, ny, nw, nh);
   }
   
   public void setIcon(VLIcon nIcon)
   {
      myIcon = nIcon;
      if(myIcon != null) 
      {         
         icon = myIcon.getImage();
         icon = icon.getScaledInstance(width - 5, height - 5, Image.SCALE_DEFAULT);
         contains_icon = true;
         token = myIcon.getToken();
      }
      else
      {
         contains_icon = false;
         token = VlParser.END;
      }
   }
   
  
   
   public void setSelected(boolean tf)
   {
      is_selected = tf;
   }
   
   
   public void setError(boolean tf)
   {
      is_error = tf;
   }
   
   public VLIcon getIcon()
   {
      return myIcon;
   }
   
   public int getToken()
   {
      return token;
   }
   
   public void setPassedParsing(boolean tf)
   {
      passed = tf;
   }
}
