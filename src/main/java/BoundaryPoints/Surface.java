/*
 * Builds an ordered outline of a point set using only x and y. Points are first sorted by x, then
 * y. findConvexHull walks a lower chain and an upper chain from the first point to the last,
 * keeping edges that leave the other points on one side, and returns the hull as indices into the
 * sorted list. insertNonConvexIndex then threads the remaining points into that index loop beside
 * their nearest hull entry, which gives a non-convex polygon.
 */
package BoundaryPoints;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class Surface {
    
    public Surface(){}
    
    /**This method sorts the points along the X axis*/
    public void setData(ArrayList<Point3d> ptF){        
        // The sort works in place on the caller's list; the assignment only rebinds the local
        // parameter.
        ptF = boubleSort(ptF);
    }
    
    /**
     * Exchange sort: position i is compared with every later j and swapped when out of order, so
     * after pass i it holds the smallest remaining point by x, then y. It returns the same list
     * object it received.
     */
    public ArrayList<Point3d> boubleSort(ArrayList<Point3d> pts){
        ArrayList<Point3d> pt = pts;
        Point3d p;
        for(int i = 0 ; i < pt.size() - 1 ; i++){
            for(int j = i + 1 ; j < pt.size() ; j++){
                if(pt.get(i).getX() > pt.get(j).getX()){
                    p = pt.get(i);
                    pt.set(i, pt.get(j));
                    pt.set(j, p);
                }else if(pt.get(i).getX() == pt.get(j).getX() && pt.get(i).getY() > pt.get(j).getY()){
                    p = pt.get(i);
                    pt.set(i, pt.get(j));
                    pt.set(j, p);
                }
            }
        }
        return pt;
    }
    /**Returns on which side of the line through p1 and p2 the point p lies*/
    public float verifyPoint(Point3d p, Point3d p1, Point3d p2, int updown){
        float result = 0;
        if(p1.getX() == p2.getX()){//Recta X = cte
            switch(updown){
                case 0://down
                    if(p.getX() < p1.getX())
                        result = 1;
                    else if(p.getX() == p1.getX())
                        result = 0;
                    else result = -1;
                    break;
                case 1://up
                    if(p.getX()> p1.getX())
                        result = 1;
                    else if(p.getX() == p1.getX())
                        result = 0;
                    else result = -1;
                    break;
            }
        }else if(p1.getY() == p2.getY()){//Recta Y = cte
            switch(updown){
                case 0://down
                    if(p.getY()< p1.getY())
                        result = 1;
                    else if(p.getY() == p1.getY())
                        result = 0;
                    else result = -1;
                    break;
                case 1://up
                    if(p.getY()> p1.getY())
                        result = 1;
                    else if(p.getY() == p1.getY())
                        result = 0;
                    else result = -1;
                    break;
            }
        }else{//Case y = (y1 +((x-x1)/(x2-x1))(y2-y1))
            result = (float)((p.getY() - p1.getY())/(p2.getY() - p1.getY())) - (float)((p.getX() - p1.getX())/(p2.getX() - p1.getX()));
        }
        return result;
    }
    /**Checks whether all the other points lie on the same side of the edge idx1-idx2*/
    public boolean convexEdge(int idx1, int idx2, ArrayList<Point3d> pts, int updown){
        boolean done = true;
        
        ArrayList<Point3d> pt = new ArrayList<Point3d>();
        for(int i = 0 ; i < pts.size() ; i++)
            if(i != idx1 && i != idx2)
                pt.add(pts.get(i));
            
        float sgn = 0, sgn1 = 0;
        for(int i = 0 ; i < pt.size() && done; i++){
            sgn1 = verifyPoint(pt.get(i), pts.get(idx1), pts.get(idx2), updown);
            if(sgn1 != 0)
                sgn1/=Math.abs(sgn1);//Normalize
            if(sgn == 0)
                sgn = sgn1;
            if(sgn1 != sgn && sgn1 != 0)
                done = false;
        }
        return done;
    }
    /**Search convex edges*/
    public ArrayList<Integer> firstConvexEdges(ArrayList<Point3d> pts){
        ArrayList<Integer> index = new ArrayList<Integer>();
        for(int i = 1 ;i < pts.size() ; i++){
            if(convexEdge(0, i, pts, 1))
                index.add(new Integer(i));
        }
        return index;
    }
    /**Search the first upper point*/
    public int getNextUpper(ArrayList<Integer> indexes, ArrayList<Point3d> pts){
        int indx = 0;
        for(int i = 0; i < indexes.size() ; i++){
            if(pts.get(indexes.get(i)).getY() >= pts.get(0).getY()){
                indx = indexes.get(i);
                break;
            }
        }
        return indx;
    }
    /**Search the first lower point*/
    public int getNexDown(ArrayList<Integer> indexes, ArrayList<Point3d> pts){
        int indx = 0;
        for(int i = 0; i < indexes.size() ; i++){
            if(pts.get(indexes.get(i)).getY() < pts.get(0).getY()){
                indx = indexes.get(i);
                break;
            }
        }
        return indx;
    }
    /**Calculate the hull*/
    public ArrayList<Integer> findConvexHull(ArrayList<Point3d> pts){
        ArrayList<Integer> up = new ArrayList<Integer>();
        ArrayList<Integer> dw = new ArrayList<Integer>();
        ArrayList<Integer> indx = firstConvexEdges(pts);        
        int i, posUp = 0, posDw = 0;
        posUp = getNextUpper(indx, pts);
        posDw = getNexDown(indx, pts);
        up.add(new Integer(posUp));
        // Each step takes the lowest later index that forms a one-sided edge with the current
        // point, until the last sorted point is reached.
        while(posUp < pts.size()-1){
            for(i = posUp+1 ; i < pts.size() ; i++){
                if(convexEdge(posUp, i, pts, 1)){
                    up.add(i);
                    posUp = i;
                    break;
                }
            }
        }
        // Drops the last point, which the lower chain also ends on, so that it appears only once.
        up.remove(up.size()-1);
        dw.add(new Integer(0));
        dw.add(new Integer(posDw));
        while(posDw < pts.size()-1){
            for(i = posDw+1 ; i < pts.size() ; i++){
                if(convexEdge(posDw, i, pts, 0)){
                    dw.add(i);
                    posDw = i;
                    break;
                }
            }
        }
        // Appending the upper chain in reverse closes the loop. For the sorted diamond
        // (0,1),(1,0),(1,2),(2,1) the lower chain is 0,1,3 and the upper chain is 2, which gives
        // 0,1,3,2.
        for(i = up.size() - 1 ; i >= 0 ; i--)
            dw.add(up.get(i));
        return dw;
    }
    /**Find non convex points*/
    public ArrayList<Integer> getNonConvexPoints(int size, ArrayList<Integer> indx){
        ArrayList<Integer> index = new ArrayList<Integer>();
        boolean done  = false;
        for(int i = 0 ; i < size ; i++){
            done = false;
            for(int j = 0 ; j < indx.size() && !done ; j++){
                if(i == indx.get(j))
                    done = true;
            }
            if(!done)
                index.add(i);
        }
        return index;
    }
    /**return the index with the least distance*/
    public int minDistance(Point3d p, ArrayList<Point3d> bp, ArrayList<Integer> indx){
        float dist = Float.MAX_VALUE, temp;
        int index = 0;
        // Returns the position within indx, not the point index. It picks the nearest point, and
        // the strict < keeps the first on ties. An empty indx gives 0.
        for(int i = 0 ; i < indx.size() ; i++){
            temp = distance2D(p, bp.get(indx.get(i).intValue()));
            if(temp < dist){
                dist = temp;
                index = i;
            }
        }
        return index;
    }
    
    float distance2D(Point3d p1, Point3d p2){
        float dist = 0.0f;
        float sum = (float)Math.pow(p1.getX()-p2.getX(), 2.0)+
                (float)Math.pow(p1.getY()-p2.getY(), 2.0);
        dist = (float)Math.sqrt(sum);
        return dist;
    }
    /**Distance between point and line*/
    float dPointLine(Point3d p, Point3d p1, Point3d p2){
        float result = 0;
        if(p1.getX() == p2.getX()){
            result = distance2D(p, new Point3d(p1.getX(), p.getY(), 0.0d));
        }else if(p1.getY() == p2.getY()){
            result = distance2D(p, new Point3d(p.getX(), p1.getY(), 0.0d));
        }else{//Case y = mx + n;
            // Slope m and intercept n of the line through p1 and p2; the distance is |m*x - y + n|
            // / sqrt(m*m + 1).
            float m = (float)((p2.getY() - p1.getY())/(p2.getX() - p1.getX()));
            float n = (float)((p1.getY() * p2.getX() - p2.getY()* p1. getX())/(p2.getX() - p1.getX()));
            result = (float)(Math.abs(m * p.getX() - p.getY() + n)/Math.sqrt(m * m + 1));
        }
        return result;
    }
    /**Distace between point and middle*/
    float dMiddlePoint(Point3d p, Point3d p1, Point3d p2){
        float x = (float)((p1.getX()+p2.getX())/2.0d);
        float y = (float)((p1.getY()+p2.getY())/2.0d);
        return distance2D(p, new Point3d(x, y, 0.0d));
    }
    /**Return point distance*/
    float dPoint(Point3d p, Point3d pNear, Point3d pNext){
        float criteria1 = distance2D(p, pNext);
        float criteria2 = dPointLine(p, pNear, pNext);
        float criteria3 = dMiddlePoint(p, pNear, pNext);        
        return (criteria1 + criteria2 + criteria3)/3.0f;
    }
    /**Insert the points in the hull*/
    public void insertNonConvexIndex(ArrayList<Point3d> bp, ArrayList<Integer> index){
        ArrayList<Integer> nonConvex;
        if(bp.size() != index.size()){
            nonConvex = getNonConvexPoints(bp.size(), index);
            for(int i = 0 ; i < nonConvex.size() ; i++){
                Point3d p = bp.get(nonConvex.get(i).intValue());
                int idx = minDistance(p, bp, index);
                int right = idx+1, left = idx-1;
                if(idx == index.size() -1)
                    right = 0;
                else if(idx == 0)
                    left = index.size()-1;
                if(dPoint(p, bp.get(index.get(idx)), bp.get(index.get(left))) 
                    > dPoint(p, bp.get(index.get(idx)), bp.get(index.get(right)))){ 
                    // Inserting at position right places the point between idx and right. When
                    // right has wrapped to 0 it goes to the front, which in the cyclic loop
                    // follows the last entry.
                    index.add(right, nonConvex.get(i));
                }else{
                    // For idx 0 the left neighbour is the last entry, so appending places the
                    // point between that entry and entry 0.
                    if(idx == 0)
                        index.add(nonConvex.get(i));
                    else
                        index.add(idx, nonConvex.get(i));
                }
            }
        }
    }
}
