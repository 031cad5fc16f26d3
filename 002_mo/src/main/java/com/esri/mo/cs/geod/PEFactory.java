/*
 * Builds ReferencedCoordinateSystem objects either by id from the GeodeticDatabase singleton or
 * from bracketed well-known-text. WktParser turns the text into a tree of WktNode elements, and
 * buildCoordSys dispatches on the root tag. parseGeographic turns a GEOGCS element into ellipsoid,
 * datum, angular unit and prime meridian. parseProjected adds a ProjectionSchema found by its PE
 * projection name plus the PARAMETER values that schema asks for. Missing elements, zero values or
 * unknown names make the builders return null.
 */
package com.esri.mo.cs.geod;

import java.util.ArrayList;
import java.util.Iterator;

public class PEFactory {
	public static ReferencedCoordinateSystem createCoordSys(int id){
		return GeodeticDatabase.getDatabase().getCoordinateSystem(id);
	}
	/**
	 * Null when csid is unknown; otherwise the found system gets the database datum RefDatumID set
	 * on it before it is returned.
	 */
	public static ReferencedCoordinateSystem createCoordSys(int csid,int RefDatumID){
		ReferencedCoordinateSystem res = GeodeticDatabase.getDatabase().getCoordinateSystem(csid);
		if(res!=null)
			res.setReferencedDatum(GeodeticDatabase.getDatabase().getReferencedDatum(RefDatumID));
		return res;
	}
	public static ReferencedCoordinateSystem createCoordSys(String projection){
		WktParser cd = new WktParser(projection);
		ReferencedCoordinateSystem res = buildCoordSys(cd.getRoot());
		cd.release();
		return res;
	}
	public static ReferencedDatum createDatum(String PE){
		WktParser pe = new WktParser(PE);
		pe.getRoot();
		return null;
	}
	public static ReferencedCoordinateSystem createCoordSys(String projection, int RefDatumID){
		ReferencedCoordinateSystem res = createCoordSys(projection);
		if(res!=null)
			res.setReferencedDatum(GeodeticDatabase.getDatabase().getReferencedDatum(RefDatumID));
		return res;  		
	}
	public static ReferencedCoordinateSystem createCoordSys(String projection, String datum){
		ReferencedCoordinateSystem res = createCoordSys(projection);
		if(res!=null)
			res.setReferencedDatum(createDatum(datum));
		return res;
	}

	/**
	 * A GEOGCS root is wrapped with a ReferencedDatum built from the geographic system, a
	 * LatLonProjection on its ellipsoid and angular unit, and its prime meridian. An exception
	 * from that construction yields null, as do a null tag and any tag other than PROJCS or
	 * GEOGCS.
	 */
	static ReferencedCoordinateSystem buildCoordSys(WktNode root){
		String tag = root.getTag();
		
		if(tag==null)
			return null;

		if(tag.equals("PROJCS")){
			
			return parseProjected(root);
		}
		if(tag.equals("GEOGCS")){
			GeographicCoordinateSystem gcs = parseGeographic(root);
			if(gcs==null)
				return null;
			try{
				ReferencedCoordinateSystemImpl geo = 
					new ReferencedCoordinateSystemImpl(
								new ReferencedDatum(gcs),new LatLonProjection(gcs.getEllipsoid(),gcs.getUnit()),gcs.getPrimeMeridian());
				return geo;
			}catch(Exception e){}
		}
		return null;
	}
	/**
	 * Scans direct children. The DATUM's first child must be SPHEROID, whose info is split at its
	 * first comma, so "6378137,298.25" gives a = 6378137 and i = 298.25. PRIMEM info is read as
	 * decimal degrees and stored in radians, and UNIT info is the conversion factor. A later child
	 * with the same tag overwrites an earlier one.
	 */
	static GeographicCoordinateSystem parseGeographic(WktNode geog){
		geog.getName();
		String  
   		name = null, pMName = null, unitName= null,datumName=null;
   	   int n = geog.childCount();
   	   double  a =0, i = 0, conv= 0, pmVal= 0;
   	   for(int j = 0; j < n; j++){
   		   WktNode child = geog.getChild(j);
   		   String tag = child.getTag();
   		   if(tag.equals("DATUM")){
   			   datumName = child.getName();
   			   WktNode spheroid = child.getChild(0);
   			   if(!spheroid.getTag().equals("SPHEROID"))
   				   continue;
   			   
    		   name=spheroid.getName();
    		   String info = spheroid.getInfo();
    		   int  comma = info.indexOf(',')  ;  
    		   a = Double.parseDouble(info.substring(0,comma));
    		   i  = Double.parseDouble(info.substring(comma+1));
   		   } 
   		   if(tag.equals("PRIMEM")){
   			pMName = child.getName();
   			pmVal = Utilities.decimalDegreesToRadians( Double.parseDouble(child.getInfo()));
   		   }
   		   if(tag.equals("UNIT")){
   			   unitName = child.getName();
   			   conv = Double.parseDouble(child.getInfo());
   		   }
   	   }
   	   // The prime meridian value is not checked because zero is a valid longitude; a zero a or
   	   // conversion factor, or any missing name, gives null.
   	   if(a==0||conv==0||name==null||datumName==null||pMName==null||unitName==null)
   		   return null;

   	  Ellipsoid ell = new Ellipsoid(name,a,i);
   	Datum datum = new Datum(datumName,ell);
   	AngularUnit unit = new AngularUnit(unitName,"",3,conv);
   	PrimeMeridian prime = new PrimeMeridian(pMName,pmVal);
		return new GeographicCoordinateSystem(unit,datum,prime);
	}
	/**
	 * Collects the nested GEOGCS, the PROJECTION name and the UNIT factor from direct children,
	 * then builds the projection from a matching schema; any exception on the way is printed and
	 * turned into null.
	 */
	static ReferencedCoordinateSystem parseProjected(WktNode proj){
		int n = 0; double conv = 0.0;
		String name=null, param = null, unitName=null;
		ReferencedCoordinateSystem ret = null;
		GeographicCoordinateSystem geog = null;
		
		
		try{
		   n = proj.childCount();
		   for(int i = 0; i < n; i++){
			   WktNode child = proj.getChild(i);
			   String tag = child.getTag();
			   if(tag.equals("GEOGCS")){
				   geog = parseGeographic(child);
			   }
			   if(tag.equals("PROJECTION"))
				   name = child.getName();
			   if(tag.equals("UNIT")){
				   unitName = child.getName();
				   conv = Double.parseDouble(child.getInfo());
			   }
		   }
		   if(unitName==null||conv==0.0||name==null||geog==null)
			   return null;
	   		
			//Now search out the projection	
			Iterator loop = GeodeticDatabase.getDatabase().getProjectionSchemaTable().iterator();
			ProjectionSchema proj_schema = null;
			boolean exit = false;
			while(!exit && loop.hasNext()){
				
			    ProjectionSchema schema = (ProjectionSchema)loop.next();
				String Name = schema.getPEProjectionName();
				if(Name.equals(name)){
					proj_schema = schema;
					exit = true;
				}
			}
			if(proj_schema==null)
				return null;

			int num = proj_schema.getNumberOfParameters();
			// The array gets at least one slot even for a schema with no parameters, while the
			// loop below uses the real count, so that slot stays null.
			if(num==0)num = 1;
			String[] array = new String[num];
			for(int j = 0; j < proj_schema.getNumberOfParameters();j++){

				String s = proj_schema.getParameterSchema(j).getPEString();
				// A schema parameter with an empty PE string has no WKT name to look up, so its
				// slot is left null; any other parameter missing from the text makes the whole
				// result null.
				if(s.equals(""))
					continue;
				
				param = findParameter(s,proj);
				if(param==null)
					return null;
				
				array[j] = param; 
			}
			Projection indiv = (Projection)proj_schema.useSchema(
					geog.getUnit(),new LinearUnit(unitName,"",3,conv),array,0);
			if(indiv==null)
				return null;
			ret = new ReferencedCoordinateSystemImpl(
					geog,indiv);
			
			return ret;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Looks only at direct PARAMETER children and returns the info of the first whose name matches
	 * exactly, or null.
	 */
	static String findParameter(String ParamName, WktNode node){
		int n = node.childCount();
		for(int j = 0; j < n; j++){
			WktNode param = node.getChild(j);
			if(!param.getTag().equals("PARAMETER"))
				continue;
			if(param.getName().equals(ParamName))
				return param.getInfo();
		}
		return null;
	}
	static ReferencedDatum parseDatum(WktNode datum){
		datum.getChild(0);
		return null;
	}
	
	/**
	 * One bracketed element: tag is the text before its first '[', name is the first quoted
	 * string, and children are the nested bracketed elements in order. When the element holds no
	 * nested ones, info is the text after the first comma. UNIT["Degree",0.0174] gives tag UNIT,
	 * name Degree and info 0.0174.
	 */
	static class WktNode{
		String tag, name, info;
		ArrayList children;
		int childCount(){
			return children.size();
			
		}
		void reset(){
			tag = name = info = null;
			for(int i = 0; i < children.size(); i++)
				((WktNode)children.get(i)).reset();
			children.clear();
		}
		void dump(String ind){
			System.out.println(ind+"TAG : "+tag);
			System.out.println(ind+"NAME: "+name);
			System.out.println(ind+"INFO: "+info);
			System.out.println(ind+"{");
			for(int i = 0; i < children.size(); i++)
				((WktNode)children.get(i)).dump(ind+"  ");
			System.out.println(ind+"}");
				
		}
		/**
		 * Each child's text runs from just after the preceding comma through its matching ']' and
		 * is parsed recursively by addChild. After a child, parsing stops with empty info when the
		 * next character is ']' or the string ends, and otherwise moves on to the next comma.
		 */
		WktNode(String in){
			children = new ArrayList(4);
			int start = in.indexOf('[');
			int end = findClosingBracket(in,start+1);
			tag = in.substring(0,start);
			int q_mark = in.indexOf(',',start);
			int start2 = in.indexOf('\"');
			int end2 = in.indexOf('\"',start2+1);
			if(start2+1==end2)
				name = new String("");
			else
				name = in.substring(start2+1,end2);
			int next_start;
			do{
				if(q_mark==-1){
					info = new String("");
					return;
				}
				next_start = in.indexOf('[',q_mark+1);
				if(next_start!=-1){
					//Make a new child
					end = findClosingBracket(in,next_start+1);
					addChild(in,q_mark+1,end);
					//Make sure there is more content after the child
					if(end+1>=in.length() || in.charAt(end+1)==']'){
						info = new String("");
						return;
					}
					q_mark = in.indexOf(',',end);
					continue;
				}
				if(q_mark+1<=end-1)
					info = in.substring(q_mark+1,end);

				//If next_start == -1, finished
			}while(next_start!=-1);
		}
		/**
		 * Depth starts at 1 because the caller passes the index just past an opening '['. Nested
		 * brackets raise the depth, and the index where it falls to 0 is returned, or -1 when the
		 * brackets never balance.
		 */
		int findClosingBracket(String in, int start){
			int n = 1;
			for(int i = start; i < in.length(); i++){
				char c = in.charAt(i);
				if(c==']'){
					n --;
					if(n==0)
						return i;
				}else if(c=='[')
					n++;
			}
			return -1;
		}
		void addChild(String in, int start, int end){
			WktNode node = new WktNode(in.substring(start,end+1));
			children.add(node);
		}
		WktNode getChild(int index){
			return (WktNode)children.get(index);
		}
		String getName(){return new String(name);}
		String getTag(){return new String(tag);}
		String getInfo(){return new String(info);}
	}

/**
 * The whole input is parsed in the constructor; release leaves the root null, so getRoot has to be
 * called before release.
 */
static class WktParser{
	WktNode root;
	
	WktParser(String input){
		root = new WktNode(input);
	}
	
	WktNode getRoot(){
		return root;
	}
	void dump(){
		root.dump("");
	}
	void release(){
		root.reset();
		root = null;
	}
}


}
