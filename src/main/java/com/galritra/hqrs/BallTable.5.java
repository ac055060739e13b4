package com.galritra.hqrs;

import javax.microedition.lcdui.Image;

/**
 * Touch handling for the table screen. bcT, playerNow and playerOpp are static, so every BallTable
 * shares them.
 */
public class BallTable {
	
	Engine ei;
	public static BallCanvas bcT;
	
	final static int[]center={159,74};
	
	Player [] player;
	public static Player playerNow,playerOpp;
	
	Ball [] ball;
	
	byte state;
	byte secondState;
	byte subGameType,gameType;
	
	int dropIndex;
	
	int power;
	boolean isAim ;
	boolean isPower;
	
	//c1：触点到圆心的距离
	float sin1, cos1, c1;
	
	int dsin,dcos;
	int dis;
	
	int dropX,dropY;
	
	int addTable;
	
	static int yuanR;
	float b1;	//X轴偏移
	float a1;	//Y轴偏移
	//落点控制圆的圆心
	static int xx1; 
	static int yy1;
	boolean isDrop;
	boolean isMoveWhiteBall;
	//触点位置
	static int xx2;
	static int yy2;

	//圆外仍可点击的余量
	int fw;
	
	boolean isBingo;
	boolean ischooseOK;
	byte tempFrame;
	int tempD;
	
	int angleFP;
	
	int Angle;
	boolean isChoice=false;
	//切换小球数字显示
	boolean isDrawNum=false;
	
	boolean isStart;
	
	int choice;
	boolean isChoose;
	public byte only_ID;
	public String [] game_teach;
	boolean isMove;
	int addropY; 
	
	int vt;
	int t;
	
	String strtalk;
	
		/**
		 * The key, menu and shop areas are tested before the state switch and return early, so
		 * they take priority in every state.
		 */
		public void pointerPressed(int x_, int y_) {
		//通用
		if(BallCanvas.setPointer(x_, y_, 417, 203, 52, 57)){
			// A tap here is passed on as key state 32768 and nothing else is handled.
			BallCanvas.Key_DownState=32768;
			return;
		}else if(BallCanvas.setPointer(x_, y_, 0, 0, 50, 50)){//菜单
			if(gameType!=-10)
			{
				bcT.gotoGameMenu();
			}return;
		}
		else if(BallCanvas.setPointer(x_, y_, 430, 0, 50, 50)){//充值等
			if(gameType!=-10)
			{
				if(!bcT.isCJ)
				{
					bcT.gotoRMBshop();
					System.out.println("221100");
					
				}else{
					bcT.inGame = true;
					bcT.gotomoneyshop();
					System.out.println("221166");
				}
			}
			return;
		}
		switch (state) {
		case 7:
			if(BallCanvas.setPointer(x_, y_, 430, 270, 50, 50)&& gameType == -10){
				//退出教程提示
				bcT.ismoshijs=true;
				bcT.smsList=bcT.parseTxt("是否退出教程？", bcT.talk_w-20, BallCanvas.smallFont,
				'n');
				bcT.js_k = new Image[6];
				bcT.js_k[0]=BallCanvas.loadImage("/our/sk0.png");
				bcT.js_k[1]=BallCanvas.loadImage("/our/sk1.png");
				bcT.js_k[2]=BallCanvas.loadImage("/our/sk3.png");
				bcT.js_k[3]=BallCanvas.loadImage("/our/new_men.png");
				bcT.js_k[4]=BallCanvas.loadImage("/our/bk.png");
				bcT.js_k[5]=BallCanvas.loadImage("/our/sk2.png");
				break;
			}else if(gameType==-10&&only_ID>0)
            {
            	// Tutorial text advances two lines per tap. When at most two remain, the step in
            	// only_ID decides what follows.
            	if(bcT.story_id<bcT.string_str.length-2)
				{
					if(bcT.string_str.length-bcT.story_id>1)
					{
						bcT.story_id+=2;
					}else{
						bcT.story_id+=1;
					}
				}else{
					switch(only_ID)
					{
					case 1:
						only_ID=2;
						bcT.story_id=0;
						bcT.string_str=bcT.parseTxt(game_teach[1],360,BallCanvas.smallFont, '\n');
						break;
					case 3:
					case 4:
					case 5:
					case 2: 
						only_ID=0;
						break;
					case 6:
					if (bcT.ismenugo) {
						bcT.ismenugo=false;
						bcT.newingame=2;
						bcT.CGrms();
						bcT.menu_id=0;
						bcT.gotoMainMenu();
					} else {
						bcT.newingame = 2;
						bcT.CGrms();
						bcT.gotoloading((byte) 110);
					}
					
						break;
					}
				}
				break;
            }else if(bcT.isnotjn){
                 //对战、沙狐模式下显示不能使用技能的消息
            	bcT.isnotjn=false;	
            	break;
            }else if(bcT.isshiyongjn){
            	//使用技能中
            	//使用技能确定
				if (BallCanvas.setPointer(x_, y_,140, 240, 70, 40)) {
				// Confirming with no charges left takes two taps: the first sets havenojn and asks
				// to buy, and the second opens the purchase dialog for that skill.
				if(bcT.jinengtime[bcT.dj_i]<=0&&!bcT.isCJ&&bcT.havenojn)
				{
					 bcT.SMSVisible = true;
				bcT.SMS_Stage = bcT.sms_daoju[bcT.dj_i].gameState;
				bcT.sms.smsMoveY = 0;
				BallCanvas.sms_i = 0;
				bcT.havenojn=false;
				bcT.smsList = bcT.parseTxt(
						(bcT.jn_i[bcT.dj_i]?"已使用n" : "" )+ bcT.jineng[bcT.dj_i] 
						+"n剩余使用次数"+bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				
					
			}else if(bcT.jinengtime[bcT.dj_i]<=0&&!bcT.isCJ&&!bcT.havenojn)
				{
					bcT.havenojn=true;
					bcT.smsList=bcT.parseTxt("技能道具数量不足，是否立即购买？",bcT.talk_w-10, BallCanvas.smallFont, 'n'); 
				}else
				if(!bcT.jn_i[bcT.dj_i])
				{
					// A charge is taken only while one remains. jn_i marks the skill active, so a
					// second confirm takes nothing more, and saveisman stores the new count.
					if(bcT.jinengtime[bcT.dj_i]>0)
					{
						bcT.jinengtime[bcT.dj_i]-=1;
						bcT.jn_i[bcT.dj_i]=true;
						bcT.isshiyongjn=false;
						bcT.havenojn=false;
						bcT.saveisman(bcT.load_ID);
					}
					// Skill 1 goes straight to white-ball placement, where case 9 accepts the
					// taller area.
					if(bcT.jn_i[1]){
						updateState((byte) 9, (byte) 7);	
					}

				}	
			}if(BallCanvas.setPointer(x_, y_,270, 240, 70, 40)){
				//使用技能取消
				bcT.isshiyongjn=false;
				bcT.havenojn=false;
			}
				break;
			}else if (BallCanvas.setPointer(x_, y_, 0, 0, 50, 50)) {//菜单
				if(gameType!=-10)
				{
				bcT.gotoGameMenu();
				}
			} else if (BallCanvas.setPointer(x_, y_, 430, 0, 50, 50)) {//充值
				if(gameType!=-10)
				{
					
					if(!bcT.isCJ)
					{
						bcT.gotoRMBshop();
						System.out.println("221111");
					}else{
						bcT.gotomoneyshop();
						System.out.println("221177");
					}
				}
			} else if (BallCanvas.setPointer(x_, y_, 417, 80, 52, 65)&&gameType!=4&&subGameType!=2) {
				isDrawNum = !isDrawNum;
				return;
			}else if(BallCanvas.setPointer(x_, y_, 14, 63, 50, 50)){//技能 0
				//使用技能
				if(gameType==3)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					// In modes 3 and 1 every skill button shows the refusal and sets dj_i to 0.
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==1){
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt(					
							(bcT.jn_i[bcT.dj_i]? "已使用" : "")+ "n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			else if(BallCanvas.setPointer(x_, y_, 14, 116, 50, 50)){//技能 1
				if(gameType==3)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==1){
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=1;
					bcT.smsList=bcT.parseTxt(					
							(bcT.jn_i[bcT.dj_i]? "已使用" : "")+"n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			else if(BallCanvas.setPointer(x_, y_, 14, 169, 50, 50)){//技能 2
				if(gameType==3)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==1){
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
 				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=2;
					bcT.smsList=bcT.parseTxt(		
							(bcT.jn_i[bcT.dj_i]? "已使用" : "")+ "n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			else if(BallCanvas.setPointer(x_, y_, 14, 225, 50, 50)){//技能 3
				if(gameType==3)//这里表示的是，如果是对战模式，就不能使用技能
				{
	                 //是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("对战模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else if(gameType==1){
					//是对战、沙狐模式就会显示不能用
					bcT.isnotjn=!bcT.isnotjn;
					bcT.dj_i=0;
					bcT.smsList=bcT.parseTxt("沙狐模式不能使用技能！", bcT.talk_w-10, BallCanvas.smallFont, 'n');
				}else{
					bcT.isshiyongjn=!bcT.isshiyongjn;
					bcT.dj_i=3;
					bcT.smsList=bcT.parseTxt(					
							(bcT.jn_i[bcT.dj_i]? "已使用" : "") + "n剩余使用次数"
									+ bcT.jinengtime[bcT.dj_i], bcT.talk_w - 10, BallCanvas.smallFont, 'n');
				}
				break;
			}
			if (isDrop) {
				// 求得触点 到圆心的距离
				int tempD2 = ((xx1 - x_) * (xx1 - x_) + (yy1 - y_)* (yy1 - y_));
				tempD = (int) MathME.sqrt(tempD2);
				// Taps up to fw outside the radius still end handling at the break below, but only
				// taps inside yuanR move the drop point.
				if (tempD <= yuanR + fw) {
					xx2 = x_;
					yy2 = y_;
				
					if (tempD <= yuanR) {
						// 半径内随便点
						a1 = Math.abs(yy1 - yy2);
						b1 = Math.abs(xx2 - xx1);

						dropX = xx2 - (82 + 2);
						dropY = yy2 - 5;
						if (player[1].canHit) {
							
							// 117 + 125 = 242, the same shift demaoX gets below when player[1] is
							// hitting.
							dropX = xx2 - (82 + 2) - 117 - 125;
						}
						c1 = tempD;
						// A tap on the centre gives c1 below 1, so stop here and never divide sin1
						// and cos1 by it.
						if (c1 < 1) {
							break;
						}
						sin1 = a1 / c1;
						cos1 = b1 / c1;
						// 0.3826 is about sin 22.5°, so taps within 22.5° of horizontal give left
						// 7 or right 8, and all others give up 5 or down 6. Screen y grows
						// downward, so yy2 <= yy1 is the upper half.
						if (xx2 >= xx1
								&& yy2 <= yy1) {
							// 第一象限
							if (sin1 <= 0.3826F) {
								// 向右
								dropIndex = 8;
							}else {
								dropIndex = 5;
							}
						}else if (xx2 >= xx1
							&& yy2 >= yy1) {
						// 第四象限
						if (sin1 <= 0.3826F) {
							// 向右
							dropIndex = 8;
						}else {
							dropIndex = 6;
						}
					}else if (xx2 <= xx1
						&& yy2 <= yy1) {
					// 第二象限
					if (sin1 <= 0.3826F) {
						// 向左
						dropIndex = 7;
					}else{
						dropIndex = 5;
					}
				} else if (xx2 <= xx1 && yy2 >= yy1) {
					if (sin1 <= 0.3826F) {
						// 向左
						dropIndex = 7;
					} else
						dropIndex = 6;
				}

				}
					break;
			}
		}if(isAim)//拉弓
		{
			if(x_>80&&x_<400&&y_>2&&y_<302)
			{
				// Table coordinates start at screen x 80, with y measured up from screen y 320, so
				// a tap at (240, 160) aims at table point (160, 160).
				dis = ei.calcDis(ball[0].iX, ball[0].iY, MathFP.toFP(x_-80), MathFP.toFP(320-y_));
				dcos = MathFP.div(MathFP.sub(MathFP.toFP(x_-80), ball[0].iX),dis );
				dsin = MathFP.div(MathFP.sub(MathFP.toFP(320-y_), ball[0].iY),dis );
				ball[0].cosarc=dcos;
				ball[0].sinarc=dsin;
				// Both calls use the same constant 90, so vt works out to sqrt(2·90·dis) in MathFP
				// terms: the start speed that a steady deceleration of 90 brings to rest after
				// exactly dis.
				t = MathFP.sqrt(MathFP.div(MathFP.mul(dis, MathFP.toFP(2)), 90));
				vt = MathFP.mul(90,t);
				ball[0].iV=vt;{
						
				int angle;


				// Angle in degrees is built from the magnitudes of sinarc and cosarc and then
				// placed in a quadrant by their signs. angleFP holds 360 minus it in MathFP form.
				int angle1=MathFP.abs(ball[0].sinarc/46);
				int angle2=MathFP.abs(ball[0].cosarc/46);
				int abbb=(angle1+angle2-90)/2;
				if(ball[0].sinarc>=0)
				{
					if(ball[0].cosarc>=0){
						angle=270-(angle2-abbb);
					}else{
						angle=360-(angle1-abbb);
					}
				}else{
					if(ball[0].cosarc>=0)
					{
						angle =MathFP.abs(angle2-abbb)+90;
					}else{
						angle=90-(angle2-abbb);
					}
				}
						
						Angle=angle;
						
						angleFP=MathFP.toFP(360 - (angle ));
				}
			}
		}if (isDrop) {
			// The drop buttons shift right by 242 when player[1] is hitting, matching the shift of
			// dropX.
			int demaoX = 0;
			if (player[1].canHit) {
				demaoX = 242;
			}
			
			
			if (BallCanvas.setPointer(x_, y_, demaoX + 65, 244, 31, 34)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
				isMove = false;
				addropY = 0;
				keyLeftDrop();
			}
			if (BallCanvas.setPointer(x_, y_, demaoX + 95, 205, 46, 30)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
				keyUpDrop();
				isMove = false;
				addropY = 0;
			}if (BallCanvas.setPointer(x_, y_, demaoX + 139, 238, 34, 44)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
					keyRightDrop();
				isMove = false;
				addropY = 0;
			}
			if (BallCanvas.setPointer(x_, y_, demaoX + 98, 279, 39, 33)) {
				if(isMove)
				{
					addropY++;
					if(addropY>2)
					{
						addropY=0;
					}
				}
				keyDownDrop();
				isMove = false;
				addropY = 0;
			}
		
		}
		// Cancel resets power and the drop point to index 0 at (33, 256) and returns to aiming.
		if ((isPower || isDrop) && BallCanvas.setPointer(x_, y_, 417, 147, 52, 55)) {
			//取消事件
			power = 0;
			dropIndex=0;
			dropX = 33;
			dropY = 256;
			isPower= false;
			isDrop= false;
			{
				isAim = true;
			}
		}
		break;

		case 9:
			// White-ball placement accepts x from 154 to 322. With skill 1 active, y may run from
			// 2 to 302, otherwise only from 217 to 302. Mode 1 and mode 3 subtype 0 use the shahu
			// reset.
			if (x_ > 154 && x_ < 322 && y_ > 2 && y_ < 302 && bcT.jn_i[1])//使用技能时可在更大范围内摆放白球
			{
				switch (gameType) {
				case -10:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 1:
					TouchResetshahuball(x_ - addTable, y_);
					break;
				case 2:
				case 4:
				case 5:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 3:
					switch (subGameType) {
					case 0:
						TouchResetshahuball(x_ - addTable, y_);
						break;
					case 1:
					case 2:
					case 3:
						TouchResetwhiteball(x_ - addTable, y_);
						break;
					}
				}

			}else if (x_ > 154 && x_ < 322 && y_ > 217 && y_ < 302) {
				switch (gameType) {
				case -10:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 1:
					TouchResetshahuball(x_ - addTable, y_);
					break;
				case 2:
				case 4:
				case 5:
					TouchResetwhiteball(x_ - addTable, y_);
					break;
				case 3:
					switch (subGameType) {
					case 0:
						TouchResetshahuball(x_ - addTable, y_);
						break;
					case 1:
					case 2:
					case 3:
						TouchResetwhiteball(x_ - addTable, y_);
						break;
					}
				}

			}
			break;
		case 11:
			if(BallCanvas.setPointer(x_, y_, 0, 0, 50, 50))
			{
				if(gameType!=-10)
				{
				bcT.gotoGameMenu();
				}break;
			}else if(BallCanvas.setPointer(x_, y_, 430, 0, 50, 50))
			{
				if(gameType!=-10)
				{
					
					if(!bcT.isCJ)
					{
						bcT.gotoRMBshop();
						System.out.println("22112");
						break;
					}else{
						bcT.gotomoneyshop();
						System.out.println("221188");
					}
				}break;
			}
			// An active skill 3 is used up by the next tap in state 11: the white ball returns to
			// (159, 250) and placement starts.
			if(bcT.jn_i[3])
			{
				bcT.jn_i[3]=false;
				ball[0].setBallXY(center[0], 250);

				updateState((byte) 9, (byte) 8);	
				isMoveWhiteBall=true;
				break;
			}
			// talk_ID 1 or 6 leads to choosing who breaks. Other values go through state 50 to
			// next_state 5, with isright for talk 0 and isleft otherwise.
			if(isChoose)
			{
				if(bcT.talk_ID==1||bcT.talk_ID==6)
				{	

					updateState((byte) 12, (byte) 11);
					isChoose=false;
				}else{
					
					if(bcT.talk_ID==0)
					{
						strtalk = bcT.Str_state[bcT.gamelevelID][1];
						bcT.next_state = 5;
						state = 50;
						bcT.isright = true;
					}
					else{
						strtalk = bcT.Str_state[bcT.gamelevelID][1];
						bcT.next_state = 5;
						state = 50;
						bcT.isleft = true;
					}
				}
				
			}else{
				// With no choice pending, the tap returns to secondState.
				updateState(secondState, (byte) 11);
			}
			break;
		case 12:// 选择谁先发球
			// A cup tap switches choice between 1 and 2 and sets tempFrame to 4. Further cup taps
			// wait until tempFrame is 0 again.
			if((BallCanvas.setPointer(x_, y_, 175, 131, 40,55) || 
					BallCanvas.setPointer(x_, y_, 265, 131, 40,55))&& 
					!isChoice&&tempFrame ==0)
			{
				tempFrame =4;
				choice++;
				if(choice >2)
				{
					choice =1;
				}
			}
			if(!isChoice)
			{
				if(BallCanvas.setPointer(x_, y_, 216, 131, 40,55))
				{	
					isChoice=true;
					
					// r is 7 or 8, so tempFrame gets 28 or 32, and nothing is applied until it is
					// back to 0.
					int r= MathFP.abs(Tools.getRandomIn(7,8));
					tempFrame =(byte)(r*4);
					if(r==7)//left
					{
						isBingo=false;
					}else if(r ==8){
						//右
						isBingo=true;
					}
				}
			}else{
				// Once tempFrame is 0, the first tap only sets ischooseOK, and the drawn side is
				// applied on the next tap.
				if(tempFrame ==0&&isBingo&&isChoice)//right
				{
					if (ischooseOK) {
						switch (gameType) {
						case 1:
							// Right side drawn: player[0] starts and places the white ball. Mode 3
							// goes through state 50 instead.
							playerNow = player[0];
							playerOpp = player[1];
							updateState((byte) 9, (byte) 12);	
							ball[0].setBallXY(center[0], 250);

							isMoveWhiteBall=true;
							
							break;
						case 2:

						case 4:

						
						case 5:
							updateState((byte) 9, (byte) 12);
							ball[0].setBallXY(center[0], 250);
							isMoveWhiteBall=true;
							playerNow = player[0];
							playerOpp = player[1];
							break;
						case 3:
							switch (subGameType) {
							case 0:
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;
								break;
							case 1:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
							case 2:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
							case 3:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
								}
						}
					}else{
						ischooseOK =true;}
				}
				else if(tempFrame ==0&& !isBingo&&isChoice)//left
				{
					if (ischooseOK) {
						switch (gameType) {
						case 1:
							// Left side drawn: player[1] starts, and in modes 2, 4 and 5
							// npcResetBall runs before the hand-over.
							playerNow = player[1];
							playerOpp = player[0];
							bcT.next_state = 9;
							state = 50;
							bcT.isleft = true;
							break;
						case 2:

						case 4:

							
						case 5:
							isStart = true;

							ball[0].setBallXY(center[0], 250);
							bcT.next_state = 3;
							state = 50;
							npcResetBall();
							bcT.isleft = true;
							playerNow = player[1];
							playerOpp = player[0];
							break;
						case 3:
							switch (subGameType) {
							case 0:
								bcT.next_state = 10;
								state = 50;
								bcT.isright = true;
								break;
							case 1:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;

								break;
							case 2:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;
								break;
							case 3:
								ball[0].setBallXY(center[0], 250);
								bcT.next_state = 11;
								state = 50;
								bcT.isleft = true;
								break;
							}
						}

						
					}else{
						ischooseOK =true;}
				}
			}
			break;
		}

	}
	
}
