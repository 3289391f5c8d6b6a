/*
 * Decides which resource names a scan should visit. A name ending in ".jar" is accepted when it
 * fully matches at least one regular expression in jarNames. A name ending in ".class" is accepted
 * when it starts with one of the package prefixes, or whenever no prefixes are set. Every other
 * name is rejected.
 */
package cn.com.rentetra.sdk.annotation.scan;

import cn.com.rentetra.sdk.io.ResourceNameFilter;

public class AnnotationFilter implements ResourceNameFilter
{
	private String[] packagesToScan;
	private String[] jarNames;
	
	
	public static final String PROP_KEY_JAR_NAME_SEPARATOR=",";

	@Override
	public boolean accept(String fileName)
	{
		if(fileName.endsWith(".jar"))
		{
			boolean legalFileName=false;
			for(String regex : jarNames)
			{
				
				// String.matches needs the whole name to match the pattern, not just a part of it.
				if(fileName.matches(regex))
				{
					legalFileName=true;
				}
			}
			if(!legalFileName)
			{
				return false;
			}
			return true;
		}
		if(fileName.endsWith(".class"))
		{
			boolean isLegalPackage=false;
			if(packagesToScan!=null && packagesToScan.length>0)
			{
				for(String pkg : packagesToScan)
				{
					if(fileName.startsWith(pkg))
					{
						isLegalPackage=true;
					}
				}
			}else{
				isLegalPackage=true;
			}
			if(!isLegalPackage)
			{
				return false;
			}
			return true;
		}
		return false;
	}

	public void setPackagesToScan(String[] packagesToScan)
	{
		this.packagesToScan = packagesToScan;
	}

	public void setJarNames(String[] jarNames)
	{
		this.jarNames = jarNames;
	}


}
