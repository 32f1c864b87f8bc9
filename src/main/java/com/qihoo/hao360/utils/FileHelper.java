/*
 * Deletes a folder depth first, files and subfolders before the folder itself, because a folder
 * can be deleted only once it is empty.
 */
package com.qihoo.hao360.utils;

import java.io.File;

public class FileHelper
{
	/**
	 * Removes the folder and everything in it.
	 */
	public static boolean deleteDirectory(File dir)
	{
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					deleteDirectory(files[i]);
				}
				else
				{
					files[i].delete();
				}
			}
		}
		return dir.delete();
	}
}
