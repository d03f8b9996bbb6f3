/*
 * Builds default record sets for a settings XML file, choosing the layout from the file's bare
 * name. Each default is a Vector with one record per day or event description. Each record is an
 * array of element-name and value pairs in tagElement order, matching the tag layout sketched
 * above the builders. A name that matches none of the four known files gives null.
 */
package server.file;

import java.io.File;
import java.util.Vector;

import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.StringUtil;

public class DataDefault {
	
	public static Vector getDataDefault(String xmlFileName,String[] tagElement){
		Vector result = null;
		File file = new File(xmlFileName);
		String fileName = file.getName();
		// File.getName drops the directory, so only the final name, such as
		// LabelUtil.xml_timeLock, decides the layout.
		if(fileName.equals(LabelUtil.xml_event))
			result = setEventDefault(tagElement,TAFFCommand.getEventAction());
		else if(fileName.equals(LabelUtil.xml_timeLock))
			result = setTimeLockDefault(tagElement,TAFFCommand.getDayDesc());
		else if(fileName.equals(LabelUtil.xml_timeUnLock))
			result = setTimeUnLockDefault(tagElement,TAFFCommand.getDayDesc());
		else if(fileName.equals(LabelUtil.xml_timeOnOut4))
			result = setTimeOnDefault(tagElement,TAFFCommand.getDayDesc());
		return result;
	}
	
	/*
	 * <tag>
	 * 		<tagElement1></tagElement1>
	 * 		<tagElement2></tagElement2>
	 * 		<tagElement2></tagElement2>
	 * </tag>
	 */
	public static Vector<Object[][]> setEventDefault(String[] tagElement,String[] desc){
		Vector<Object[][]> result = new Vector();
		Object[][] data = null;
		int index=0;
		// Record r gets id r+1 padded to two characters with '0', its description, and "0" for
		// every other element except 6, 11 and 12. Those three are "1" for records 0 to 8, except
		// record 5. For example, record 2 gets "1" there, while records 5 and 9 get "0".
		for(int r=0;r<desc.length;r++){
			index++;
			data = new Object[tagElement.length][2];
			for(int i=0;i<data.length;i++){
				data[i][0] = tagElement[i];
				if(i==0)
					data[i][1] = StringUtil.padStr(Integer.toString(index), 2, '0', true);
				else if(i==1)
					data[i][1] = desc[r];
				else if(r>=0 && r<=8){
					if(i==6 || i==11 || i==12){
						if(r==5)
							data[i][1] = "0";
						else
							data[i][1] = "1";
					}else
						data[i][1] = "0";
				}else
					data[i][1] = "0";
			}
			result.add(data);
		}
		return result;
	}
	
	public static Vector<Object[][]> setTimeLockDefault(String[] tagElement,String[] desc){
		Vector<Object[][]> result = new Vector();
		Object[][] data = null;
		for(int r=0;r<desc.length;r++){
			data = new Object[tagElement.length][2];
			for(int i=0;i<data.length;i++){
				data[i][0] = tagElement[i];
				if(i==0)
					data[i][1] = StringUtil.padStr(Integer.toString(r+1), 2, '0', true);
				else if(i==1)
					data[i][1] = desc[r];
				else
					data[i][1] = " ";
			}
			result.add(data);
		}
		return result;
	}
	
	public static Vector<Object[][]> setTimeUnLockDefault(String[] tagElement,String[] desc){
		Vector<Object[][]> result = new Vector();
		Object[][] data = null;
		for(int r=0;r<desc.length;r++){
			data = new Object[tagElement.length][2];
			for(int i=0;i<data.length;i++){
				data[i][0] = tagElement[i];
				// Elements 7 and 8 line up with merge_group1 and merge_group2 in TimeUnLockDB and
				// start as "0"; the time elements start as a single space.
				if(i==0)
					data[i][1] = StringUtil.padStr(Integer.toString(r+1), 2, '0', true);
				else if(i==1)
					data[i][1] = desc[r];
				else if(i==7 || i==8)
					data[i][1] = "0";
				else
					data[i][1] = " ";
			}
			result.add(data);
		}
		return result;
	}
	
	/*
	 * <tag>
	 * 		<tagElement1></tagElement1>
	 * 		<tagElement2></tagElement2>
	 * 		<tagElement2></tagElement2>
	 * </tag>
	 */
	public static Vector<Object[][]> setTimeOnDefault(String[] tagElement,String[] desc){
		Vector<Object[][]> result = new Vector();
		Object[][] data = null;
		for(int r=0;r<desc.length;r++){
			data = new Object[tagElement.length][2];
			for(int i=0;i<data.length;i++){
				data[i][0] = tagElement[i];
				// Element 0 is the day description here, with no numeric id, since the output-4
				// layout begins with the day element.
				if(i==0)
					data[i][1] = desc[r];
				else
					data[i][1] = " ";
			}
			result.add(data);
		}
		return result;
	}
}
